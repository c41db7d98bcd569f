/*
 * Two toolbar states that the orders view switches between through setToolbarMode.
 */
package com.zenberel.delivery.ui.orders.root;

public enum ToolbarMode {
    IDLE, EDIT
}
