/*
 * Singleton analytics screen passing "time_slots" and "time_slots_timetable" to Screen; the
 * private constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class TimeSlotsTimetableScreen extends Screen {
    public static final TimeSlotsTimetableScreen INSTANCE = new TimeSlotsTimetableScreen();

    private TimeSlotsTimetableScreen() {
        super("time_slots", "time_slots_timetable");
    }

}
