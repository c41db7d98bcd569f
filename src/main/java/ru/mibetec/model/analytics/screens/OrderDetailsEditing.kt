package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Экран редактирования принятого заказа
 */
data class OrderDetailsEditing(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_editing")
