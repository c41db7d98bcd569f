package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.zenberel.utils.ButtonPlus;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for a layout with a {@link com.zenberel.utils.ButtonPlus } in a {@link FrameLayout }
 */
public final class ButtonBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A {@link com.zenberel.utils.ButtonPlus } with ID {@code button}
   */
  public final ButtonPlus button;

  private ButtonBinding(final FrameLayout root, final ButtonPlus button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link ButtonBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static ButtonBinding bind(final View rootView) {
    // The single required view is checked inline. A null result throws NullPointerException naming
    // the button ID.
    final ButtonPlus button = (ButtonPlus) ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The FrameLayout cast runs only after button was found. Any other root type throws
    // ClassCastException.
    return new ButtonBinding((FrameLayout) rootView, button);
  }
}
