package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/** Экран просмотра транзакций по заказу */
data class OrderDetailsTransactions(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_transactions")
