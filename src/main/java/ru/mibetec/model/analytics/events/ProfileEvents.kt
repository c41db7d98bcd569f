package ru.mibetec.model.analytics.events

/** The values that profile events send as parameters (lower-cased names). */
object ProfileEvents {
    enum class WorkingStatus { WORKING, OFFLINE }
}
