/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupLoadingTimeoutEvent extends Event {

    public static final OrderPopupLoadingTimeoutEvent instance = new OrderPopupLoadingTimeoutEvent();

    private OrderPopupLoadingTimeoutEvent() {
        super("order_popup_loading_timeout");
    }
}
