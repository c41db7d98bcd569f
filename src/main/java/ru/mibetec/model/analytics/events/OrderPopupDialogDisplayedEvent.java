/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupDialogDisplayedEvent extends Event {

    public static final OrderPopupDialogDisplayedEvent instance = new OrderPopupDialogDisplayedEvent();

    private OrderPopupDialogDisplayedEvent() {
        super("order_popup_dialog_displayed");
    }
}
