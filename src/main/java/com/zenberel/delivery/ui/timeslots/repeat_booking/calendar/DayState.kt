package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

/**
 * How a day of the repeat-booking calendar is shown and whether it can be clicked (see DayView).
 */
enum class DayState {
    UNAVAILABLE,
    BASE_DAY,
    AVAILABLE,
    SELECTED
}
