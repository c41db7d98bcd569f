package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CardCheckInEvents {
	/**
	 * Where a tracked card check-in link was opened; [alias] is the name of the event sent for it.
	 */
	enum class Name(val alias: String) {
		PAYMENT_INSTRUCTIONS("order_tap2go_payment_instructions"),
		PAYMENT_ACTION("order_tap2go_payment_action"),
		ACTIVATION_ACTION("order_tap2go_activation_action"),
		PAYMENT_DETAILS("order_tap2go_payment_details"),
		PAYMENT_LAST_STEP("order_tap2go_payment_last_step"),
	}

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
