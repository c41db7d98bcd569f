/*
 * Lists three execution states. fromString matches names ignoring case and returns null for null
 * or unknown input.
 */
package com.zenberel.delivery.model.contract.model.entity

enum class ExecutionStatus {
    COMPLETED, ACTIVE, PLANNED;

    companion object {
        fun fromString(s: String?): ExecutionStatus? = values().firstOrNull { it.name.equals(s, true) }
    }
}
