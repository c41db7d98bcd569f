package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/** Экран переписки по заказу */
data class OrderDetailsChat(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_chat")
