/*
 * Parameterless event with a public constructor, so each use builds a new instance.
 */
package ru.mibetec.model.analytics.events;

public final class OrderHeatMapOpenedEvent extends Event {

    public OrderHeatMapOpenedEvent() {
        super("order_heat_map_opened");
    }
}
