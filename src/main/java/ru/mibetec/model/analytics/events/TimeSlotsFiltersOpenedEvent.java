/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsFiltersOpenedEvent extends Event {

    public static final TimeSlotsFiltersOpenedEvent instance = new TimeSlotsFiltersOpenedEvent();

    private TimeSlotsFiltersOpenedEvent() {
        super("time_slots_filters_opened");
    }
}
