/*
 * Holds the display state of one order's bottom action button, keyed by order id and last update
 * time. All other fields are mutable and get their values after construction. Nested types give
 * the colour variant, the tap spec and the timer kinds. Per-address actions are looked up by
 * address id.
 */
package com.zenberel.delivery.ui.order_bottom_button

import androidx.annotation.ColorRes
import app.checkin2.CheckInAction
import app.checkin2.UntilState
import org.joda.time.DateTime
import org.joda.time.Duration
import vn.mibetec.R

class ActionButton(val orderId: String, val lastUpdateDateTime: DateTime) {

    var type = ButtonType.NORMAL
    var additionalType = AdditionalButtonType.NORMAL
    var badge: CheckInAction? = null
    var caption: String? = null
    var title: String? = null
    var description: String? = null
    var footer: String? = null
    var hint: String? = null
    var addressActions: List<AddressAction>? = null
    var timer: ActionTimer? = null
    var spec: ButtonSpec? = null

    /**
     * Each variant carries the colour resource used for its text.
     */
    enum class AdditionalButtonType(@ColorRes val textColorResourceId: Int) {
        NORMAL(R.color.text_light_gray),
        DANGER(R.color.error);
    }

    data class ButtonSpec(
        val text: String,
        val background: Int,
        val type: CheckInAction
    )

    /**
     * Sealed, so a `when` over the timer kinds must handle duration, paid-waiting and arrival
     * timers.
     */
    sealed class ActionTimer {
        class DurationTimer(val duration: Duration, val description: String) : ActionTimer()
        class PaidWaitingTimer(val startPaidWaitingDateTime: DateTime, val description: String) : ActionTimer()
        class ArrivalTimer(val type: UntilState, val duration: Duration?, val dateTime: DateTime?, val isFlagged: Boolean) : ActionTimer()
    }

    fun findActionForAddress(addressId: String): AddressAction? {
        // The `!!` throws if addressActions was never assigned. Otherwise this returns the first
        // action whose addressId matches, or null.
        return addressActions!!.find { action -> action.addressId == addressId }
    }
}
