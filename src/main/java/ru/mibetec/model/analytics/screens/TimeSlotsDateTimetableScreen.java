/*
 * Singleton analytics screen passing "time_slots" and "time_slots_date_timetable" to Screen; the
 * private constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class TimeSlotsDateTimetableScreen extends Screen {
    public static final TimeSlotsDateTimetableScreen INSTANCE = new TimeSlotsDateTimetableScreen();

    private TimeSlotsDateTimetableScreen() {
        super("time_slots", "time_slots_date_timetable");
    }

}
