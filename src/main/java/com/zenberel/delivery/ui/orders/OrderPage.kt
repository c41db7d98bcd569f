package com.zenberel.delivery.ui.orders

/** The pages (tabs) of the home's order screen. */
enum class OrderPage {
    ACTIVE,
    AVAILABLE_ORDERS,
    AVAILABLE_BATCHES,
    COMPLETED,
    TIMESLOTS,
    ROUTE,
}
