package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.common_view_holder_progress}
 */
public final class ProgressBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  private ProgressBinding(final FrameLayout root) {
    this.root = root;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link ProgressBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static ProgressBinding bind(final View rootView) {
    // The layout has no child views to check. A null root throws NullPointerException with message
    // rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a FrameLayout throws ClassCastException.
    return new ProgressBinding((FrameLayout) rootView);
  }

  /**
   * Inflate a new {@link ProgressBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static ProgressBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true. That case needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.common_view_holder_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
