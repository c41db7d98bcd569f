/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsFiltersClosedEvent extends Event {

    public static final TimeSlotsFiltersClosedEvent instance = new TimeSlotsFiltersClosedEvent();

    private TimeSlotsFiltersClosedEvent() {
        super("time_slots_filters_closed");
    }
}
