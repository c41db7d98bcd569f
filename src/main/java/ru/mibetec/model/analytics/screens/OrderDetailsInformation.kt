package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/** Экран информации по заказу */
data class OrderDetailsInformation(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_information")
