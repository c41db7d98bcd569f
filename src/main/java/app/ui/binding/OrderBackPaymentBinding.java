package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.item_order_details_back_payment}
 */
public final class OrderBackPaymentBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final ExpandableContainer root;

  /**
   * A {@link android.widget.TextView } with ID {@code amount}
   */
  public final TextView amountView;

  /**
   * The root view of this layout file
   */
  public final ExpandableContainer container;

  /**
   * A {@link android.widget.TextView } with ID {@code details_body}
   */
  public final TextView detailsBodyView;

  /**
   * A {@link android.widget.TextView } with ID {@code details_title}
   */
  public final TextView detailsTitleView;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView } with ID {@code header}
   */
  public final LargeSectionHeaderView headerView;

  /**
   * A {@link android.widget.TextView } with ID {@code photoNote}
   */
  public final TextView photoNoteView;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.ContactView } with ID {@code takePhotoButton}
   */
  public final ContactView takePhotoButton;

  /**
   * bind passes the root view as both root and container, so the two fields always refer to the
   * same object.
   */
  private OrderBackPaymentBinding(final ExpandableContainer root, final TextView amountView,
      final ExpandableContainer container, final TextView detailsBodyView,
      final TextView detailsTitleView, final ExpandableLayout extensionView,
      final LargeSectionHeaderView headerView, final TextView photoNoteView,
      final ContactView takePhotoButton) {
    this.root = root;
    this.amountView = amountView;
    this.container = container;
    this.detailsBodyView = detailsBodyView;
    this.detailsTitleView = detailsTitleView;
    this.headerView = headerView;
    this.photoNoteView = photoNoteView;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  public final ExpandableContainer getRoot() {
    return root;
  }

  /**
   * Create a new {@link OrderBackPaymentBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static OrderBackPaymentBinding bind(final View rootView) {
    // Seven lookups run in a fixed order. id always holds the current one, so the exception names
    // the first view that is missing.
    int id;
    missingId: {
      id = R.id.amount;
      final TextView amountView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // The container cast sits after the amount lookup. A missing amount is reported before a
      // wrong root type is detected, while a wrong root type with amount present throws
      // ClassCastException here.
      final ExpandableContainer container = (ExpandableContainer) rootView;
      id = R.id.details_body;
      final TextView detailsBodyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsBodyView == null) {
        break missingId;
      }

      id = R.id.details_title;
      final TextView detailsTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      // extension is required: bind throws if it is absent, even though the binding keeps no field
      // for it.
      id = R.id.extension;
      final ExpandableLayout extensionView = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (extensionView == null) {
        break missingId;
      }

      id = R.id.header;
      final LargeSectionHeaderView headerView = (LargeSectionHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.photoNote;
      final TextView photoNoteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoNoteView == null) {
        break missingId;
      }

      // takePhotoButton must be a ContactView. A view with this ID of another type throws
      // ClassCastException instead of the missing-view error.
      id = R.id.takePhotoButton;
      final ContactView takePhotoButton = (ContactView) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // By this point every required view was found, and the root is cast again for the root
      // argument.
      return new OrderBackPaymentBinding((ExpandableContainer) rootView, amountView, container, detailsBodyView, detailsTitleView, extensionView, headerView, photoNoteView, takePhotoButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link OrderBackPaymentBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static OrderBackPaymentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // bind runs after the optional addView, so a missing child throws with the root already
    // attached. A null parent with attachToParent true throws at addView.
    final View root = inflater.inflate(R.layout.item_order_details_back_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
