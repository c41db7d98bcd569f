/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class WaitingPageDisplayedEvent extends Event {

    public static final WaitingPageDisplayedEvent instance = new WaitingPageDisplayedEvent();

    private WaitingPageDisplayedEvent() {
        super("waiting_page_displayed");
    }
}
