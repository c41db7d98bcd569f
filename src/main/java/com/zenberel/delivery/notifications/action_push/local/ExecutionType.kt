package com.zenberel.delivery.notifications.action_push.local

/**
 * Possible execution modes of an action push
 */
enum class ExecutionType(val label: String) {
    AFTER_TAP("after_tap"),
    IMMEDIATELY("immediately");

    companion object {
        /**
         * Lookup ignores case; null when no constant has this label.
         */
        fun findByLabel(label: String) = values().find { it.label.equals(label, ignoreCase = true) }
    }
}
