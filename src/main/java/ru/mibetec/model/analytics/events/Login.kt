/*
 * Login event. A null segment is left out of the parameters, and the secondary constructor copies
 * the transport and segment from a VerificationSpec.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

data class Login(
		@AnalyticsParam("notification_type")
		val transport: ConfirmationTransport,
		@AnalyticsParam("experiment_segment")
		val segment: Int?
) : Event("login") {
	constructor(spec: VerificationSpec)
			: this(spec.transport, spec.segment)
}
