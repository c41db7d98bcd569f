/*
 * Event record for a displayed registration error, with its type as a plain string under
 * error_type.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

data class RegistrationErrorDisplayedEvent(
    @AnalyticsParam("error_type")
    val errorType: String
) : Event("registration_error_displayed") {
    /**
     * Prints as ErrorDisplayed(...) rather than the class name.
     */
    override fun toString(): String = "ErrorDisplayed(errorType=$errorType)"
}
