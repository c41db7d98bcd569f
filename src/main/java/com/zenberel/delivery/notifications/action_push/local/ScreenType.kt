/*
 * Popup screens an action push can open; findByLabel compares labels ignoring case, so
 * "COURIER_LATE_POPUP" resolves, and returns null for anything else.
 */
package com.zenberel.delivery.notifications.action_push.local

/**
 * Defines current action screen for ActionType.SCREEN_TYPE
 */
enum class ScreenType(val label: String) {
    COURIER_LATE_POPUP("courier_late_popup"),
    // courier_first_assign_popup
    FIRST_ASSIGNED_ORDER("courier_first_assign_popup"),
    CONTRACT_AVAILABILITY("contract_availability_popup");

    companion object {
        fun findByLabel(label: String) = values().find { it.label.equals(label, ignoreCase = true) }
    }
}
