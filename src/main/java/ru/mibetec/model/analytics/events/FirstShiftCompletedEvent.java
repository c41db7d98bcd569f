/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class FirstShiftCompletedEvent extends Event {

    public static final FirstShiftCompletedEvent instance = new FirstShiftCompletedEvent();

    private FirstShiftCompletedEvent() {
        super("first_shift_completed");
    }
}
