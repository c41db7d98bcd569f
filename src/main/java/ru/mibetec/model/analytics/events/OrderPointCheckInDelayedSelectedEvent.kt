package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/** Отметка опоздания в моменте регистрации прибытия */
class OrderPointCheckInDelayedSelectedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("point_id") val pointId: String,
    @AnalyticsParam("index") val index: Int,
) : Event("order_point_check_in_delayed_selected")
