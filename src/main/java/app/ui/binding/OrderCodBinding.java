package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.ListRowView;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.item_order_details_cod}
 */
public final class OrderCodBinding implements ViewBinding {

  /**
   * The root view of this layout file
   */
  private final ExpandableContainer root;

  /**
   * The root view of this layout file
   */
  public final ExpandableContainer container;

  /**
   * A {@link android.widget.TextView } with ID {@code detailsTextView}
   */
  public final TextView detailsView;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView } with ID {@code header}
   */
  public final LargeSectionHeaderView headerView;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.ListRowView } with ID {@code instruction_three}
   */
  public final ListRowView instructionThreeRow;

  /**
   * A {@link android.widget.LinearLayout } with ID {@code instructions}
   */
  public final LinearLayout instructionsView;

  /**
   * A {@link android.widget.TextView } with ID {@code note}
   */
  public final TextView noteView;

  /**
   * A {@link android.widget.FrameLayout } with ID {@code paymentInstructionButton}
   */
  public final FrameLayout paymentInstructionButton;

  /**
   * A {@link android.widget.TextView } with ID {@code paymentInstructionHeader}
   */
  public final TextView paymentInstructionHeaderView;

  /**
   * A {@link android.widget.TextView } with ID {@code saveCredentialsButton}
   */
  public final TextView saveCredentialsButton;

  /**
   * A {@link com.zenberel.delivery.ui.orders.detail.ContactView } with ID {@code takePhotoButton}
   */
  public final ContactView takePhotoButton;

  /**
   * bind passes the root view as both root and container. extensionView is checked by bind but has
   * no field here.
   */
  private OrderCodBinding(final ExpandableContainer root, final ExpandableContainer container,
      final TextView detailsView, final ExpandableLayout extensionView,
      final LargeSectionHeaderView headerView, final ListRowView instructionThreeRow,
      final LinearLayout instructionsView, final TextView noteView,
      final FrameLayout paymentInstructionButton, final TextView paymentInstructionHeaderView,
      final TextView saveCredentialsButton, final ContactView takePhotoButton) {
    this.root = root;
    this.container = container;
    this.detailsView = detailsView;
    this.headerView = headerView;
    this.instructionThreeRow = instructionThreeRow;
    this.instructionsView = instructionsView;
    this.noteView = noteView;
    this.paymentInstructionButton = paymentInstructionButton;
    this.paymentInstructionHeaderView = paymentInstructionHeaderView;
    this.saveCredentialsButton = saveCredentialsButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  public final ExpandableContainer getRoot() {
    return root;
  }

  /**
   * Create a new {@link OrderCodBinding} from a {@link View}
   * @param rootView the given root view
   * @return a new view binding instance
   */
  public static OrderCodBinding bind(final View rootView) {
    // Ten lookups run in a fixed order, and id always holds the current one. If several views are
    // missing, only the first in this order is named, so reordering the lookups changes which ID
    // appears in the error.
    int id;
    missingId: {
      // The container cast runs before any lookup. A root that is not an ExpandableContainer fails
      // with ClassCastException even when children are also missing.
      final ExpandableContainer container = (ExpandableContainer) rootView;
      id = R.id.detailsTextView;
      final TextView detailsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      // extension must be present or bind throws, although no field keeps it.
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

      // The view with ID instruction_three must be a ListRowView. A different type throws
      // ClassCastException rather than the missing-view error.
      id = R.id.instruction_three;
      final ListRowView instructionThreeRow = (ListRowView) ViewBindings.findChildViewById(rootView, id);
      if (instructionThreeRow == null) {
        break missingId;
      }

      id = R.id.instructions;
      final LinearLayout instructionsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instructionsView == null) {
        break missingId;
      }

      id = R.id.note;
      final TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.paymentInstructionButton;
      final FrameLayout paymentInstructionButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionButton == null) {
        break missingId;
      }

      id = R.id.paymentInstructionHeader;
      final TextView paymentInstructionHeaderView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionHeaderView == null) {
        break missingId;
      }

      id = R.id.saveCredentialsButton;
      final TextView saveCredentialsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveCredentialsButton == null) {
        break missingId;
      }

      // takePhotoButton must be a ContactView. Any other view type with this ID throws
      // ClassCastException.
      id = R.id.takePhotoButton;
      final ContactView takePhotoButton = (ContactView) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // Every required view is present by now. The root is cast again, so root and container are
      // the same object.
      return new OrderCodBinding((ExpandableContainer) rootView, container, detailsView, extensionView, headerView, instructionThreeRow, instructionsView, noteView, paymentInstructionButton, paymentInstructionHeaderView, saveCredentialsButton, takePhotoButton);
    }
    // This is reached only through a break. id then holds the first ID whose lookup returned null,
    // and its resource name goes into the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new {@link OrderCodBinding} from a {@link LayoutInflater}
   * @param inflater a {@link LayoutInflater} instance to inflate the layout
   * @param parent an optional parent view for the generated layout
   * @param attachToParent whether the generated layout should be attached to the parent
   * @return a new view binding instance
   */
  public static OrderCodBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // bind runs after the optional addView, so a missing child throws with the root already
    // attached. attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.item_order_details_cod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
