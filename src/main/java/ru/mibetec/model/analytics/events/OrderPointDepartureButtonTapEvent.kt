package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/** Нажатие на кнопку отъезда с точки маршрута */
class OrderPointDepartureButtonTapEvent(
    @AnalyticsParam("order_id") val orderId: String,
) : Event("order_point_departure_button_tap")
