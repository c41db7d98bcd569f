package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.ui.orders.PaymentCell;
import vn.mibetec.R;

/**
 * A view binding for {@code R.layout.payment_cell}, the included payment cell of an order's description; the cell
 * looks up its own children.
 */
public final class PaymentCellBinding implements ViewBinding {

  private final PaymentCell root;

  private PaymentCellBinding(final PaymentCell root) {
    this.root = root;
  }

  @Override
  public final PaymentCell getRoot() {
    return root;
  }

  public static PaymentCellBinding bind(final View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new PaymentCellBinding((PaymentCell) rootView);
  }

  public static PaymentCellBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.payment_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
