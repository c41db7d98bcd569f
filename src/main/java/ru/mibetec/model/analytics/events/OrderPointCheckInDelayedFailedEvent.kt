/*
 * Event record for a failed delayed check-in at an order point, carrying order and point ids, the
 * index and a Consts.Errors value under "error".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.base.model.network.Consts

class OrderPointCheckInDelayedFailedEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("point_id")
    val pointId: String,
    @AnalyticsParam("index")
    val index: Int,
    @AnalyticsParam("error")
    val error: Consts.Errors
) : Event("order_point_check_in_delayed_failed")
