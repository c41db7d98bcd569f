package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.client_view_holder}
 */
public final class ClientViewBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final ExpandableContainer root;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.ContactView } with ID {@code contact}
   */
  public final ContactView contactView;

  private ClientViewBinding(final ExpandableContainer root, final ContactView contactView,
      final ExpandableLayout extensionView, final SmallSectionHeaderView headerView,
      final ExpandableContainer container) {
    this.root = root;
    this.contactView = contactView;
  }

  @Override
  public final ExpandableContainer getRoot() {
    return root;
  }

  /**
   * Create a new {@link ClientViewBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static ClientViewBinding bind(final View rootView) {
    // Lookups run in the order contact, extension, header. The first null one is the ID reported.
    int id;
    missingId: {
      id = R.id.contact;
      final ContactView contactView = (ContactView) ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      // extension and header are both required. If either is missing bind throws, even though only
      // contactView becomes a public field.
      id = R.id.extension;
      final ExpandableLayout extensionView = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (extensionView == null) {
        break missingId;
      }

      id = R.id.header;
      final SmallSectionHeaderView headerView = (SmallSectionHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root is cast twice, so container and root are always the same object.
      final ExpandableContainer container = (ExpandableContainer) rootView;
      return new ClientViewBinding((ExpandableContainer) rootView, contactView, extensionView, headerView, container);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link ClientViewBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static ClientViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // bind runs after the optional addView. A missing child still throws with the root attached to
    // parent.
    final View root = inflater.inflate(R.layout.client_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
