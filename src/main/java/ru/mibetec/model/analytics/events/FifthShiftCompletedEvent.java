/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class FifthShiftCompletedEvent extends Event {

    public static final FifthShiftCompletedEvent instance = new FifthShiftCompletedEvent();

    private FifthShiftCompletedEvent() {
        super("fifth_shift_completed");
    }
}
