/*
 * Names the courier's start screen; fromValue ignores case, so "timeslots" gives TIMESLOTS, and
 * anything unknown gives ORDERS_ENABLED.
 */
package ru.mibetec.model.courier.local.models

enum class MainScreen {
    ORDERS_ENABLED,
    TIMESLOTS;

    companion object {
        fun fromValue(value: String): MainScreen {
            return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: ORDERS_ENABLED
        }
    }
}
