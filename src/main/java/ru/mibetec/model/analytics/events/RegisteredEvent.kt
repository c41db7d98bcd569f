/*
 * Event record for a completed registration, carrying the confirmation transport as
 * notification_type and an optional experiment segment.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

data class RegisteredEvent(
        @AnalyticsParam("notification_type")
        val transport: ConfirmationTransport,
        @AnalyticsParam("experiment_segment")
        val segment: Int?
) : Event("registered") {
    /**
     * Copies transport and segment from a VerificationSpec; a null segment stays null.
     */
    constructor(spec: VerificationSpec) : this(spec.transport, spec.segment)

    /**
     * Overrides the data-class string so it reads Registered(...) instead of RegisteredEvent(...).
     */
    override fun toString(): String = "Registered(transport=$transport, segment=$segment)"
}
