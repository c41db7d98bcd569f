/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupAcceptClickedEvent extends Event {

    public static final OrderPopupAcceptClickedEvent instance = new OrderPopupAcceptClickedEvent();

    private OrderPopupAcceptClickedEvent() {
        super("order_popup_accept_clicked");
    }
}
