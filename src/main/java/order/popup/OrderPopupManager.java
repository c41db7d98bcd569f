/*
 * Contract for showing and dismissing an order popup, keyed by the order's integer ID.
 */
package order.popup;

import android.content.Context;

import com.zenberel.delivery.model.order_popup.local.OrderPopup;

import ru.mibetec.model.order.local.Order;

public interface OrderPopupManager {

    void show(Context context, OrderPopup orderPopup, int orderID, Order order);

    void dismiss(int orderID);
}
