/*
 * Kinds of urgent popup, matched case-insensitively by name, and null for any unknown or null
 * input.
 */
package com.zenberel.delivery.model.urgent_popup.local

enum class UrgentOrderPopupType {

    TAKE_ORDER,
    ACCEPT_ORDER;

    companion object {

        @JvmStatic
        fun fromString(name: String?): UrgentOrderPopupType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
