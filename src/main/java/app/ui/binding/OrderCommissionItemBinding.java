/*
 * Binds the view tree of the order_information_item_comission layout: a section header, a details
 * grid, a hint and two button-like text views. The root is an ExpandableContainer. inflate creates
 * the tree and passes the root to bind. bind resolves six children by id, casts the root and
 * builds the binding. A missing child ends bind with a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

import vn.mibetec.R;

public final class OrderCommissionItemBinding implements ViewBinding {
  @NonNull
  private final ExpandableContainer rootView;

  @NonNull
  public final TextView addBankCardButton;

  /**
   * Holds the same object as rootView. container and getRoot therefore refer to one
   * ExpandableContainer.
   */
  @NonNull
  public final ExpandableContainer container;

  @NonNull
  public final GridLayout details;

  @NonNull
  public final LargeSectionHeaderView header;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView paymentOptionsButton;

  /**
   * extension is required by bind but is not kept in any field.
   */
  private OrderCommissionItemBinding(@NonNull ExpandableContainer rootView,
      @NonNull TextView addBankCardButton, @NonNull ExpandableContainer container,
      @NonNull GridLayout details, @NonNull ExpandableLayout extension,
      @NonNull LargeSectionHeaderView header, @NonNull TextView hint,
      @NonNull TextView paymentOptionsButton) {
    this.rootView = rootView;
    this.addBankCardButton = addBankCardButton;
    this.container = container;
    this.details = details;
    this.header = header;
    this.hint = hint;
    this.paymentOptionsButton = paymentOptionsButton;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCommissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind to cast. Attaching
    // happens afterwards by hand, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.order_information_item_comission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCommissionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup and leaves the block on null. The exception below then
    // names that id. If details is missing, for example, id is R.id.details and extension, header,
    // hint and paymentOptionsButton are never searched.
    missingId: {
      id = R.id.addBankCardButton;
      TextView addBankCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardButton == null) {
        break missingId;
      }

      id = R.id.details;
      GridLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      LargeSectionHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.paymentOptionsButton;
      TextView paymentOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsButton == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that is not an
      // ExpandableContainer throws ClassCastException here.
      ExpandableContainer container = (ExpandableContainer) rootView;

      return new OrderCommissionItemBinding((ExpandableContainer) rootView, addBankCardButton,
          container, details, extension, header, hint, paymentOptionsButton);
    }
    // Builds the message from the failing id's resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
