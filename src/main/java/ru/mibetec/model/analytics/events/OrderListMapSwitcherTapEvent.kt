/*
 * Event record for a list/map switcher tap, carrying the switch position under "position".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderListMapSwitcherTapEvent(
    @AnalyticsParam("position")
    val position: OrderSwitchPosition
) : Event("order_list_map_switcher_tap")
