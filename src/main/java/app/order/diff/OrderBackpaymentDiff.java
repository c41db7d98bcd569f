/*
 * Compares the backpayment amount and its details text between two order snapshots through the
 * static compare factory.
 */
package app.order.diff;

import android.text.TextUtils;

import ru.mibetec.model.order.local.Order;

public class OrderBackpaymentDiff {

  private boolean backpaymentChanged;
  private boolean backPaymentDetailsChanged;

  public static OrderBackpaymentDiff compare(Order orderBefore, Order orderAfter) {
    OrderBackpaymentDiff diff = new OrderBackpaymentDiff();

    // If either order is null, both flags stay false, the opposite of AddressDiff, which reports
    // every field as changed in that case.
    if (orderBefore != null && orderAfter != null) {
      // equals is called on the earlier value, so it must not be null.
      diff.backpaymentChanged = !orderBefore.getBackpayment().equals(orderAfter.getBackpayment());
      diff.backPaymentDetailsChanged =
          !TextUtils.equals(orderBefore.getBackPaymentDetails(), orderAfter.getBackPaymentDetails());
    }

    return diff;
  }

  public boolean isBackpaymentChanged() {
    return backpaymentChanged;
  }

  public boolean isBackPaymentDetailsChanged() {
    return backPaymentDetailsChanged;
  }

}
