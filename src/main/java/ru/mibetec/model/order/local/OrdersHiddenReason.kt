/*
 * Maps server keys that say why orders are hidden onto enum constants; some constants accept more
 * than one key spelling.
 */
package ru.mibetec.model.order.local

/**
 * Reasons for suppressing orders
 */
enum class OrdersHiddenReason(vararg keys: String) {
    DISABLED_IN_REGION("disabled_in_region"),
    DISABLED_BY_TIMETABLE("disabled_by_timetable"),
    DISABLED_BY_OUTDATED_LOCATION("disabled_by_outdated_location", "courier_disabled_by_outdated_location"),
    COURIER_IS_NOT_WORKING("courier_is_not_working"),
    COURIER_ON_DEMAND_ENABLED("courier_on_demand_enabled"),
    COURIER_IS_TEMPORARILY_BANNED("courier_is_temporarily_banned", "courier_temporarily_banned"),
    COURIER_BALANCE_IS_BELOW_MINIMUM("courier_balance_is_below_minimum");

    /**
     * The first listed key is the canonical one, so key never returns an alias.
     */
    val key: String get() = keys[0]

    private val keys: List<String> = listOf(*keys)

    companion object {
        @JvmStatic
        fun getReasonForKey(key: String?): OrdersHiddenReason? {
            if (key == null) return null
            return values().find { reason ->
                reason.keys.any { it.equals(key, ignoreCase = true) }
            }
        }
    }
}
