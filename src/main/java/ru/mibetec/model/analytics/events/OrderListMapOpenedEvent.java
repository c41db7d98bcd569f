/*
 * Parameterless event with a public constructor, so each use builds a new instance.
 */
package ru.mibetec.model.analytics.events;

public final class OrderListMapOpenedEvent extends Event {

    public OrderListMapOpenedEvent() {
        super("order_list_map_opened");
    }
}
