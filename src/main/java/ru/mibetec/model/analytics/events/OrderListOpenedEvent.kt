/*
 * Event record for opening the order list, tagged with the order type and the user's working
 * status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderListOpenedEvent(
    @AnalyticsParam("type")
    val type: OrderEvents.OrderType,
    @AnalyticsParam("user_working_status")
    val workingStatus: ProfileEvents.WorkingStatus
) : Event("order_list_opened")
