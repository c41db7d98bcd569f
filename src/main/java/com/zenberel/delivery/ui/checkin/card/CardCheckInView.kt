/*
 * Declares what the card check-in screen must display and the user actions it reports back to the
 * presenter, which calls showState on every state change.
 */
package com.zenberel.delivery.ui.checkin.card

import org.json.JSONObject

interface CardCheckInView {

    enum class Action { CANCEL, REPEAT, PAY_VIA_LINK, PAY_VIA_CASH }
    data class Button(val text: String, val action: Action)

    /**
     * icon is 0 for Undefined and Requested, and buttons may be empty.
     */
    fun showState(icon: Int, title: String, text: String, buttons: List<Button>)
    fun showPaymentData(data: JSONObject)
    fun showBlockingProgress()
    fun hideBlockingProgress()
    fun showError(errorText: String)
    fun close()
}
