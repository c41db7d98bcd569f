package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.common_view_holder_message}
 */
public final class MessageBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final TextView root;

  /**
   * The root view of this layout file
   */
  public final TextView textView;

  private MessageBinding(final TextView root, final TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public final TextView getRoot() {
    return root;
  }

  /**
   * Create a new {@link MessageBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static MessageBinding bind(final View rootView) {
    // This layout has no child lookups. The only checks are this null check, whose
    // NullPointerException carries the message rootView, and the cast below.
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not a TextView throws ClassCastException.
    final TextView textView = (TextView) rootView;

    // root and textView are the same TextView instance.
    return new MessageBinding(textView, textView);
  }

  /**
   * Inflate a new {@link MessageBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static MessageBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.common_view_holder_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
