package ru.mibetec.model.order.local

/**
 * How close an active order is to its abandon deadline.
 */
enum class OrderAbandonStatus {
    NORMAL,
    WARNING,
    CRITICAL,
}
