/*
 * Describes a serializable order popup: its order, title and text templates, type, display timing
 * and duration, plus optional travel-time and rejection-ban data.
 */
package com.zenberel.delivery.model.order_popup.local

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

interface OrderPopup : Serializable {
    val startDateTime: DateTime

    val orderId: String

    val titleTemplate: String

    val textTemplate: String

    val displayDuration: Duration

    val popupId: String

    val type: OrderPopupType

    /**
     * displayEnd is derived from this plus displayDuration, so it is null whenever this is null.
     */
    val displayStart: DateTime?

    val displayEnd: DateTime?
        get() = displayStart?.plus(displayDuration)

    val travelTimeToFirstAddress: Seconds?

    val shouldHideDropOffAddressed: Boolean

    val rejectionBanRules: RejectionBanRules?
}
