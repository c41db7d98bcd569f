/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupRejectClickedEvent extends Event {

    public static final OrderPopupRejectClickedEvent instance = new OrderPopupRejectClickedEvent();

    private OrderPopupRejectClickedEvent() {
        super("order_popup_reject_clicked");
    }
}
