/*
 * Wraps the orders_list_date_view_holder layout, whose root is a single TextView used as dateText.
 * bind checks for null, casts the root, and stores the same object twice, once as root and once as
 * dateText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.mibetec.R;

public final class OrdersListDateBinding implements ViewBinding {
  private final TextView rootView;

  @NonNull
  public final TextView dateText;

  private OrdersListDateBinding(@NonNull TextView rootView, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersListDateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView dateText = (TextView) rootView;

    return new OrdersListDateBinding((TextView) rootView, dateText);
  }

  @NonNull
  public static OrdersListDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached. When attachToParent is true it is added as the last child of
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.orders_list_date_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
