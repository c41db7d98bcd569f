/*
 * Declares what the timeslot details screen provides to its presenter. This covers content and
 * loading state, map points, web pages, messages, and dialogs for confirmation, booking,
 * abandoning and onboarding. TimeslotDetailsContent bundles the list items, footer buttons and
 * optional header passed to showContent.
 */
package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import onboardingmodel.Onboarding
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.adapter.AdapterItem

interface TimeslotDetailsView {

    fun showAbandonSuccess()
    fun showContent(data: TimeslotDetailsContent)
    fun showAbandonError()
    fun openWebPage(url: String)
    fun setLoading(isLoading: Boolean)
    fun showRegionLocation(point: GeoPoint)
    fun showFinishKeyPoint(point: GeoPoint)
    /**
     * Both dialog methods receive ready-made title, message and button texts as CharSequence
     * values.
     */
    fun showConfirmationRequiredDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)
    fun showConfirmBookingDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)
    /**
     * The abandon confirmation gets the contract id along with its message.
     */
    fun showAbandonConfirmation(message: CharSequence, contractId: Long)
    fun showMessage(text: CharSequence)
    fun showFullTariffDetails(args: TariffDetailsArgs)
    fun showOnboardingDialog(onboarding: Onboarding)
    fun showBookingConfirmation(args: TimeSlotBooking)
    fun showRepeatBooking(booking: TimeSlotBooking)

    class TimeslotDetailsContent(
        val items: List<AdapterItem>,
        val buttons: List<FooterButton>,
        val header: CharSequence?,
    )
}
