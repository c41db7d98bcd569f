package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.item_order_details_address_meeting}
 */
public final class OrderAddressMeetingBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A {@link android.widget.TextView } with ID {@code meetingTypeHint}
   */
  public final TextView hintView;

  /**
   * A {@link android.widget.ImageView } with ID {@code meetingTypeIcon}
   */
  public final ImageView iconView;

  /**
   * bind passes the same FrameLayout as both root and container.
   */
  private OrderAddressMeetingBinding(final FrameLayout root, final FrameLayout container,
      final TextView hintView, final ImageView iconView) {
    this.root = root;
    this.hintView = hintView;
    this.iconView = iconView;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link OrderAddressMeetingBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static OrderAddressMeetingBinding bind(final View rootView) {
    // id always holds the ID of the latest lookup, so breaking out of missingId reports the first
    // view that came back null.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when child views are also missing.
      final FrameLayout container = (FrameLayout) rootView;
      id = R.id.meetingTypeHint;
      final TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.meetingTypeIcon;
      final ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new OrderAddressMeetingBinding((FrameLayout) rootView, container, hintView, iconView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link OrderAddressMeetingBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static OrderAddressMeetingBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only to build layout params for the root. Attaching happens separately,
    // and bind runs after addView, so a missing view throws with the root already attached. With
    // attachToParent true, parent must not be null.
    final View root = inflater.inflate(R.layout.item_order_details_address_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
