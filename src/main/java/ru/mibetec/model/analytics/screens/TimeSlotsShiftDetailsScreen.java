/*
 * Singleton analytics screen passing "time_slots" and "time_slots_shift_details" to Screen; the
 * private constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class TimeSlotsShiftDetailsScreen extends Screen {
    public static final TimeSlotsShiftDetailsScreen INSTANCE = new TimeSlotsShiftDetailsScreen();

    private TimeSlotsShiftDetailsScreen() {
        super("time_slots", "time_slots_shift_details");
    }

}
