/*
 * Singleton analytics screen passing "time_slots" and "time_slots_filters" to Screen; the private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class TimeSlotsFiltersScreen extends Screen {
    public static final TimeSlotsFiltersScreen INSTANCE = new TimeSlotsFiltersScreen();

    private TimeSlotsFiltersScreen() {
        super("time_slots", "time_slots_filters");
    }

}
