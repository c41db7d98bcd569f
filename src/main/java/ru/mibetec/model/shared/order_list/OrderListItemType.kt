package ru.mibetec.model.shared.order_list

/**
 * The kind of entry in an order list; the server's object_type names it.
 */
enum class OrderListItemType {
    ORDER,
    BATCH,
}
