/*
 * Processing priorities a push can carry; findByLabel ignores case and returns null for an unknown
 * label.
 */
package com.zenberel.delivery.notifications.action_push.local

enum class ProcessingPriority(val label: String) {
    DEFAULT("default"),
    PREFERRED("preferred"),
    FORCE("force");

    companion object {
        fun findByLabel(label: String) = values().find { it.label.equals(label, ignoreCase = true) }
    }
}
