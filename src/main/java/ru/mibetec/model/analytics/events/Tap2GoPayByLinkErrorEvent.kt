/*
 * Event for a tap2go pay-by-link error, carrying only the order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class Tap2GoPayByLinkErrorEvent(
		@AnalyticsParam("order_id") val oid: String
) : Event("tap2go_error_pay_by_link_tap")
