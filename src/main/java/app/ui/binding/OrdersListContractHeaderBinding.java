/*
 * Binds the orders_list_contract_header_view_holder layout to six typed views under a LinearLayout
 * root: an ImageView button and five TextViews for a date, a shift interval, orders, and a payment
 * title and value. inflate builds the tree and passes it to bind. bind finds each view by id in a
 * fixed order and throws on the first one missing. Nothing is looked up after construction, so
 * callers read the public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

public final class OrdersListContractHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contractDetailsButton;

  /**
   * Filled from R.id.dateTextView, so the field name and the layout id differ; search the layout
   * for dateTextView, not dateView.
   */
  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView shiftIntervalView;

  @NonNull
  public final TextView shiftOrdersView;

  @NonNull
  public final TextView shiftPaymentTitleView;

  @NonNull
  public final TextView shiftPaymentValueView;

  private OrdersListContractHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contractDetailsButton, @NonNull TextView dateView,
      @NonNull TextView shiftIntervalView, @NonNull TextView shiftOrdersView,
      @NonNull TextView shiftPaymentTitleView, @NonNull TextView shiftPaymentValueView) {
    this.rootView = rootView;
    this.contractDetailsButton = contractDetailsButton;
    this.dateView = dateView;
    this.shiftIntervalView = shiftIntervalView;
    this.shiftOrdersView = shiftOrdersView;
    this.shiftPaymentTitleView = shiftPaymentTitleView;
    this.shiftPaymentValueView = shiftPaymentValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersListContractHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that was not
    // found. For example, a layout missing only shiftOrdersView passes three checks and breaks at
    // the fourth with id equal to R.id.shiftOrdersView.
    missingId: {
      id = R.id.contractDetailsButton;
      ImageView contractDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (contractDetailsButton == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.shiftIntervalView;
      TextView shiftIntervalView = ViewBindings.findChildViewById(rootView, id);
      if (shiftIntervalView == null) {
        break missingId;
      }

      id = R.id.shiftOrdersView;
      TextView shiftOrdersView = ViewBindings.findChildViewById(rootView, id);
      if (shiftOrdersView == null) {
        break missingId;
      }

      id = R.id.shiftPaymentTitleView;
      TextView shiftPaymentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (shiftPaymentTitleView == null) {
        break missingId;
      }

      id = R.id.shiftPaymentValueView;
      TextView shiftPaymentValueView = ViewBindings.findChildViewById(rootView, id);
      if (shiftPaymentValueView == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last. A root of another type is only detected after all six
      // children are found, and then as ClassCastException rather than the missing-view error.
      return new OrdersListContractHeaderBinding((LinearLayout) rootView, contractDetailsButton,
          dateView, shiftIntervalView, shiftOrdersView, shiftPaymentTitleView,
          shiftPaymentValueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrdersListContractHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_contract_header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
