/*
 * Event record for an order list refresh, carrying the order type, the user's working status and a
 * RefreshType value under refresh_type.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderListRefreshedEvent(
    @AnalyticsParam("type")
    val type: OrderEvents.OrderType,
    @AnalyticsParam("user_working_status")
    val workingStatus: ProfileEvents.WorkingStatus,
    @AnalyticsParam("refresh_type")
    val refreshType: OrderEvents.RefreshType
) : Event("order_list_refreshed")
