package ru.mibetec.model.analytics.events

/** The values that timeslot events send as parameters (lower-cased names). */
object TimeslotEvents {
    enum class Status { AVAILABLE, BOOKED }

    enum class FilterApplyReason { MANUAL, PRESAVED }
}
