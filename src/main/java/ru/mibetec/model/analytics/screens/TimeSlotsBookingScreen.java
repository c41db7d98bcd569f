/*
 * Singleton analytics screen passing "time_slots" and "time_slots_booking" to Screen, sharing its
 * first string with other time-slot screens.
 */
package ru.mibetec.model.analytics.screens;

public final class TimeSlotsBookingScreen extends Screen {
    public static final TimeSlotsBookingScreen INSTANCE = new TimeSlotsBookingScreen();

    private TimeSlotsBookingScreen() {
        super("time_slots", "time_slots_booking");
    }

}
