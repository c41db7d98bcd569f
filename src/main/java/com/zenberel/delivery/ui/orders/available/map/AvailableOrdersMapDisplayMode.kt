/*
 * The map shows either the Overview object, with nested content kinds ITEMS and HEATMAP, or the
 * path of one order list item.
 */
package com.zenberel.delivery.ui.orders.available.map

import orderlist.OrderListItem

sealed class AvailableOrdersMapDisplayMode {
    object Overview : AvailableOrdersMapDisplayMode() {
        enum class Content { ITEMS, HEATMAP }
    }

    data class OrderListItemPath(val item: OrderListItem) : AvailableOrdersMapDisplayMode()
}
