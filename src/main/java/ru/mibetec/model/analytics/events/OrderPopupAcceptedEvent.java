/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupAcceptedEvent extends Event {

    public static final OrderPopupAcceptedEvent instance = new OrderPopupAcceptedEvent();

    private OrderPopupAcceptedEvent() {
        super("order_popup_accepted");
    }
}
