/*
 * Wraps the orders_list_contract_footer_view_holder layout without looking up any children. bind
 * accepts any non-null view of any type, and getRoot returns it unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

public final class OrdersListContractFooterBinding implements ViewBinding {
  private final View rootView;

  private OrdersListContractFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersListContractFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OrdersListContractFooterBinding(rootView);
  }

  @NonNull
  public static OrdersListContractFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_contract_footer_view_holder, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException at this
    // call, even though the parameter is allowed to be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
