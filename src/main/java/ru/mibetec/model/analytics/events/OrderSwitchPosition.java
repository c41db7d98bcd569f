/*
 * Two values, ORDERS and HEATMAP, naming the positions of an order switch.
 */
package ru.mibetec.model.analytics.events;

public enum OrderSwitchPosition {

    ORDERS, HEATMAP
}
