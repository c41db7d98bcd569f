package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.item_order_details_address_notice}
 */
public final class OrderAddressNoticeBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final LinearLayout root;

  /**
   * A {@link android.widget.TextView } with ID {@code hintTextView}
   */
  public final TextView hintView;

  /**
   * A {@link android.widget.TextView } with ID {@code mainTextView}
   */
  public final TextView mainView;

  private OrderAddressNoticeBinding(final LinearLayout root, final TextView hintView,
      final TextView mainView) {
    this.root = root;
    this.hintView = hintView;
    this.mainView = mainView;
  }

  @Override
  public final LinearLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link OrderAddressNoticeBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static OrderAddressNoticeBinding bind(final View rootView) {
    // id holds the ID being looked up, so the exception after the block names the first missing
    // view.
    int id;
    missingId: {
      // If both views are missing, the error names hintTextView because it is checked first.
      id = R.id.hintTextView;
      final TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      final TextView mainView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only once both text views exist.
      return new OrderAddressNoticeBinding((LinearLayout) rootView, hintView, mainView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link OrderAddressNoticeBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static OrderAddressNoticeBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated detached and then added when asked. attachToParent true with a null
    // parent throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.item_order_details_address_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
