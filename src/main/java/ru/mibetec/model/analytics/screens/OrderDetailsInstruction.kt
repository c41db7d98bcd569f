package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Экран просмотра инструкции в определенном заказе
 */
data class OrderDetailsInstruction(
    @AnalyticsParam("order_id") val orderId: String,
) : Screen("order_details", "order_details_instruction")
