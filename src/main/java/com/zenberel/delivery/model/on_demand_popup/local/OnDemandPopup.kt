/*
 * Models an on-demand popup that implements OrderPopup and can be built either field by field or
 * from a map of string extras. The map constructor throws if order_id or push_id is missing, and
 * DateTime.parse throws on malformed dates. Missing or unparsable optional values fall back to
 * defaults based on ServerClock.now() or to fixed values.
 */
package com.zenberel.delivery.model.on_demand_popup.local

import clock.ServerClock
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanRules
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Seconds

/**
 * Fields passed to the primary constructor take part in data-class equality and copy; e.g.
 * movement_duration_minutes "5" becomes 300 seconds.
 */
data class OnDemandPopup(
    override val orderId: String,
    override val popupId: String,
    override val startDateTime: DateTime,
    override val displayStart: DateTime?,
    val displayUntil: DateTime,
    override val displayDuration: Duration,
    override val titleTemplate: String,
    override val textTemplate: String,
    override val rejectionBanRules: RejectionBanRules?,
    override val travelTimeToFirstAddress: Seconds?,
    override val shouldHideDropOffAddressed: Boolean
) : OrderPopup, Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and it is always
     * ON_DEMAND.
     */
    override val type: OrderPopupType = OrderPopupType.ON_DEMAND

    // Builds the popup from string extras, falling back to defaults for missing values.
    constructor(extras: Map<String, String>) : this(
        orderId = extras["order_id"]!!,
        popupId = extras["push_id"]!!,
        startDateTime = extras["show_start_datetime"]?.let { DateTime.parse(it) } ?: ServerClock.now(),
        displayStart = null,
        displayUntil = extras["show_finish_datetime"]?.let { DateTime.parse(it) } ?: ServerClock.now().plusSeconds(30),
        displayDuration = extras["show_duration_seconds"]?.let { it.toLongOrNull() }?.let { Duration.standardSeconds(it) } ?: Duration.standardSeconds(30),
        titleTemplate = extras["title_template"] ?: "",
        textTemplate = extras["text_template"] ?: "",
        rejectionBanRules = extras["rejections_left_count"]?.toIntOrNull()?.let { count ->
            val hours = extras["ban_duration_hours"]?.toIntOrNull()?.let(Hours::hours) ?: Hours.TWO
            // Rules exist only when rejections_left_count parses as an Int; they become null if
            // banDuration.hours is not positive, e.g. ban_duration_hours "0".
            RejectionBanRules(count, hours).takeIf { it.banDuration.hours > 0 }
        },
        travelTimeToFirstAddress = extras["movement_duration_minutes"]?.toIntOrNull()?.let { Seconds.seconds(it * 60) },
        shouldHideDropOffAddressed = extras["should_hide_dropoff_address"]?.toBooleanStrictOrNull() ?: false)
}
