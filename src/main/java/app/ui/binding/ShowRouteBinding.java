package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenberel.delivery.ui.orders.detail.ContactView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.show_route_view_holder}
 */
public final class ShowRouteBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final FrameLayout root;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.ContactView } with ID {@code contact}
   */
  public final ContactView contactView;

  private ShowRouteBinding(final FrameLayout root, final ContactView contactView) {
    this.root = root;
    this.contactView = contactView;
  }

  @Override
  public final FrameLayout getRoot() {
    return root;
  }

  /**
   * Create a new {@link ShowRouteBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static ShowRouteBinding bind(final View rootView) {
    // With a single required view no labelled block is needed, and a null result is reported
    // directly.
    final ContactView contactView = (ContactView) ViewBindings.findChildViewById(rootView, R.id.contact);
    if (contactView == null) {
      // The message names the contact ID, built from its resource name.
      final String missingId = rootView.getResources().getResourceName(R.id.contact);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only after contact was found. A root that is not a FrameLayout throws
    // ClassCastException.
    return new ShowRouteBinding((FrameLayout) rootView, contactView);
  }

  /**
   * Inflate a new {@link ShowRouteBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static ShowRouteBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // bind runs after addView, so a missing contact view throws with the root already attached. A
    // null parent with attachToParent true throws.
    final View root = inflater.inflate(R.layout.show_route_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
