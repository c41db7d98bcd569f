package ru.mibetec.model.order_list

/**
 * Which entries an available-orders list holds.
 */
enum class OrderListItemsMode {
    MIXED,
    ONLY_BATCHES,
}
