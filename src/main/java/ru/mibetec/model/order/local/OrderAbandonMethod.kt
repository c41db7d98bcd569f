package ru.mibetec.model.order.local

/**
 * How a courier may abandon an order, as the server names it in order_abandon_methods.
 */
enum class OrderAbandonMethod {
    MANUAL,
    AUTO,
    AUTO_FEE_FREE;

    companion object {
        /** A name the app does not know is taken as a manual abandon. */
        @JvmStatic
        fun fromString(value: String?): OrderAbandonMethod =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: MANUAL
    }
}
