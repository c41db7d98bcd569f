/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotKeyPointSelectedEvent extends Event {

    public static final TimeSlotKeyPointSelectedEvent instance = new TimeSlotKeyPointSelectedEvent();

    private TimeSlotKeyPointSelectedEvent() {
        super("time_slot_key_point_selected");
    }
}
