/*
 * A single callback that receives the new AvailableOrdersMapDisplayMode whenever a mode change is
 * reported.
 */
package com.zenberel.delivery.ui.orders.available.map;

public interface AvailableOrdersMapModeListener {
    void onDisplayModeChanged(AvailableOrdersMapDisplayMode newMode);
}
