/*
 * Shared single event instance, built from its name and Behavior.SINGLE passed to Event.
 */
package ru.mibetec.model.analytics.events;

public final class ApprovedEvent extends Event {

    public static final ApprovedEvent instance = new ApprovedEvent();

    private ApprovedEvent() {
        super("approved", Behavior.SINGLE);
    }
}
