/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupDecisionTimeoutEvent extends Event {

    public static final OrderPopupDecisionTimeoutEvent instance = new OrderPopupDecisionTimeoutEvent();

    private OrderPopupDecisionTimeoutEvent() {
        super("order_popup_decision_timeout");
    }
}
