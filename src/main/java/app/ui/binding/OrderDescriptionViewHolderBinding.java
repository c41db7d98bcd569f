/*
 * Gives typed access to the views of an order-description list item whose root is a LinearLayout.
 * inflate builds the item from its resource and calls bind. bind finds each required child by id
 * in a fixed order, wraps the payment cell in its own nested binding, and either builds the holder
 * or throws naming the first absent id. Eight children are exposed as final fields, with the
 * nested PaymentCellBinding standing in for the raw payment cell view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;
import com.zenberel.utils.linkabletextview.LinkableTextView;

import vn.mibetec.R;

/**
 * ViewBinding-класс для шаблона order_description_view_holder.xml.
 */
public final class OrderDescriptionViewHolderBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView buyoutAddition;

  @NonNull public final TextView clientNotes;

  @NonNull public final ExpandableContainer courierNoteContainer;

  @NonNull public final TextView creditHoldings;

  @NonNull public final LinkableTextView denyReason;

  @NonNull public final AppCompatImageButton menuButton;

  @NonNull public final AppCompatTextView orderNameView;

  /**
   * Holds a nested binding over the paymentCell subtree rather than the view itself, so callers
   * reach that subtree through the nested binding's members.
   */
  @NonNull public final PaymentCellBinding paymentCell;

  private OrderDescriptionViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyoutAddition, @NonNull TextView clientNotes,
      @NonNull ExpandableContainer courierNoteContainer, @NonNull TextView creditHoldings,
      @NonNull LinkableTextView denyReason, @NonNull ExpandableLayout extension,
      @NonNull SmallSectionHeaderView header, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView orderNameView, @NonNull PaymentCellBinding paymentCell,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.buyoutAddition = buyoutAddition;
    this.clientNotes = clientNotes;
    this.courierNoteContainer = courierNoteContainer;
    this.creditHoldings = creditHoldings;
    this.denyReason = denyReason;
    this.menuButton = menuButton;
    this.orderNameView = orderNameView;
    this.paymentCell = paymentCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDescriptionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item view itself, not parent, is what bind receives;
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.order_description_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDescriptionViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this order, so only the first absent id is reported. For example, if
    // clientNotes and header are both missing, the message names clientNotes.
    missingId: {
      id = R.id.buyoutAddition;
      TextView buyoutAddition = ViewBindings.findChildViewById(rootView, id);
      if (buyoutAddition == null) {
        break missingId;
      }

      id = R.id.clientNotes;
      TextView clientNotes = ViewBindings.findChildViewById(rootView, id);
      if (clientNotes == null) {
        break missingId;
      }

      id = R.id.courierNoteContainer;
      ExpandableContainer courierNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (courierNoteContainer == null) {
        break missingId;
      }

      id = R.id.creditHoldings;
      TextView creditHoldings = ViewBindings.findChildViewById(rootView, id);
      if (creditHoldings == null) {
        break missingId;
      }

      id = R.id.denyReason;
      LinkableTextView denyReason = ViewBindings.findChildViewById(rootView, id);
      if (denyReason == null) {
        break missingId;
      }

      // extension, header and topDivider must be present too, or binding fails with their id.
      id = R.id.extension;
      ExpandableLayout extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      SmallSectionHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderNameView;
      AppCompatTextView orderNameView = ViewBindings.findChildViewById(rootView, id);
      if (orderNameView == null) {
        break missingId;
      }

      id = R.id.paymentCell;
      // Looked up as a plain View, because the typed lookups inside it belong to the nested
      // binding; this null check catches a missing payment cell before the nested bind runs.
      View paymentCell = ViewBindings.findChildViewById(rootView, id);
      if (paymentCell == null) {
        break missingId;
      }
      // Runs before topDivider is looked up, so whatever the nested bind throws comes ahead of a
      // missing topDivider.
      PaymentCellBinding binding_paymentCell = PaymentCellBinding.bind(paymentCell);

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new OrderDescriptionViewHolderBinding((LinearLayout) rootView, buyoutAddition,
          clientNotes, courierNoteContainer, creditHoldings, denyReason, extension, header,
          menuButton, orderNameView, binding_paymentCell, topDivider);
    }
    // id holds the lookup that failed; getResourceName gives its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
