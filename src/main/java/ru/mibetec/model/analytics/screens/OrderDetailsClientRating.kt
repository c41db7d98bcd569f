package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/** Экран оценки клиента */
data class OrderDetailsClientRating(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_client_score")
