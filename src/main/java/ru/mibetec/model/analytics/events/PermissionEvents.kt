package ru.mibetec.model.analytics.events

/** The answers to a permission request, as permission events send them. */
object PermissionEvents {
    enum class Status { GRANTED, GRANTED_WHILE_USE, NOT_GRANTED }
}
