/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class WaitingPageSendDocsTapEvent extends Event {

    public static final WaitingPageSendDocsTapEvent instance = new WaitingPageSendDocsTapEvent();

    private WaitingPageSendDocsTapEvent() {
        super("waiting_page_send_docs_tap");
    }
}
