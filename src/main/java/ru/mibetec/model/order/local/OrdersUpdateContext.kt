package ru.mibetec.model.order.local

/**
 * What started a refresh of the order lists.
 */
enum class OrdersUpdateContext {
    AUTO_BY_INTERVAL,
    AUTO_BY_UI,
    MANUAL_BY_COURIER,
    MANUAL_FROM_MAP,
}
