package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CardCheckInEvents {
	class Launched(
			@AnalyticsParam("order_id") val oid: String,
			@AnalyticsParam("source") val source: Source
	) : Event("order_tap2go_payment_launch") {
		/**
		 * Sent as "checkin" or "error_popup", because enum values are lower-cased.
		 */
		enum class Source {
			CHECKIN, ERROR_POPUP
		}
	}
}
