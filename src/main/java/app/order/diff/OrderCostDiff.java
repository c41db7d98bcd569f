/*
 * Compares total cost and private note between two order snapshots via the static compare factory.
 */
package app.order.diff;

import android.text.TextUtils;

import ru.mibetec.model.order.local.Order;

public class OrderCostDiff {

  private boolean totalCostChanged;
  private boolean privateNoteChanged;

  public static OrderCostDiff compare(Order orderBefore, Order orderAfter) {
    OrderCostDiff diff = new OrderCostDiff();

    // A null on either side leaves both flags false, so no change is reported.
    if (orderBefore != null && orderAfter != null) {
      // Calls equals on the earlier total cost, so a null there throws NullPointerException.
      diff.totalCostChanged = !orderBefore.getTotalCost().equals(orderAfter.getTotalCost());
      diff.privateNoteChanged =
          !TextUtils.equals(orderBefore.getPrivateNote(), orderAfter.getPrivateNote());
    }

    return diff;
  }

  public boolean isPrivateNoteChanged() {
    return privateNoteChanged;
  }

  public boolean isTotalCostChanged() {
    return totalCostChanged;
  }
}
