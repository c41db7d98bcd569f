/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsTimetableOpenedEvent extends Event {

    public static final TimeSlotsTimetableOpenedEvent instance = new TimeSlotsTimetableOpenedEvent();

    private TimeSlotsTimetableOpenedEvent() {
        super("time_slots_timetable_opened");
    }
}
