/*
 * An urgent order popup built from a map of push extras. It fills the OrderPopup contract with no
 * rejection-ban rules and with drop-off addresses left visible. Its display window runs from
 * startDateTime to finishDateTime.
 */
package com.zenberel.delivery.model.urgent_popup.local

import clock.ServerClock
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanRules
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

data class UrgentOrderPopup(
    override val type: OrderPopupType,
    override val orderId: String,
    override val popupId: String,
    override val startDateTime: DateTime,
    val finishDateTime: DateTime,
    override val displayStart: DateTime?,
    override val titleTemplate: String,
    override val textTemplate: String,
    override val travelTimeToFirstAddress: Seconds?
) : OrderPopup, Serializable {

    /**
     * The window length comes from the two instants, so a 30-second fallback window gives 30
     * seconds.
     */
    override val displayDuration: Duration
        get() = Duration(startDateTime, finishDateTime)

    override val rejectionBanRules: RejectionBanRules? = null

    override val shouldHideDropOffAddressed: Boolean = false

    /**
     * Parses string extras and throws if the popup type is unknown or if order_id or popup_id is
     * missing.
     */
    constructor(extras: Map<String, String>) : this(
        type = when (UrgentOrderPopupType.fromString(extras["popup_type"])) {
            UrgentOrderPopupType.TAKE_ORDER -> OrderPopupType.URGENT_TAKE
            UrgentOrderPopupType.ACCEPT_ORDER -> OrderPopupType.URGENT_ACCEPT
            // error() throws IllegalStateException, so no popup is built for an unrecognised or
            // absent type.
            null -> error("Unknown popup type: ${extras["popup_type"]}")
        },
        orderId = extras["order_id"]!!,
        popupId = extras["popup_id"]!!,
        startDateTime = extras["show_start_datetime"]
            ?.let(DateTime::parse) ?: ServerClock.now(),
        finishDateTime = extras["show_finish_datetime"]
            ?.let(DateTime::parse) ?: ServerClock.now().plusSeconds(30),
        displayStart = null,
        titleTemplate = extras["title_template"] ?: "",
        textTemplate = extras["text_template"] ?: "",
        travelTimeToFirstAddress = extras["movement_duration_minutes"]?.toIntOrNull()?.run { Seconds.seconds(this * 60) }
    )
}
