/*
 * Action types a push can name; findByLabel matches labels ignoring case and returns null on no
 * match.
 */
package com.zenberel.delivery.notifications.action_push.local

/**
 * Possible action types from push-parameters
 */
enum class ActionType(val label: String) {
    SCREEN_TYPE("screen_type");

    companion object {
        fun findByLabel(label: String) = values().find { it.label.equals(label, ignoreCase = true) }
    }
}
