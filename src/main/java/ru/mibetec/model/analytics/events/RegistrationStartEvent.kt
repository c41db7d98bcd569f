/*
 * Event record for the start of registration, with the same fields and keys as RegisteredEvent but
 * the name registration_start.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

data class RegistrationStartEvent(
        @AnalyticsParam("notification_type")
        val transport: ConfirmationTransport,
        @AnalyticsParam("experiment_segment")
        val segment: Int?
) : Event("registration_start") {
    /**
     * Builds the event from a VerificationSpec's transport and segment.
     */
    constructor(spec: VerificationSpec) : this(spec.transport, spec.segment)

    /**
     * Prints as Start(...) rather than the data-class default RegistrationStartEvent(...).
     */
    override fun toString(): String = "Start(transport=$transport, segment=$segment)"
}
