package com.zenberel.delivery.ui.timeslots

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitApiProvider
import app.resources.ids.AlertStrings
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.contract_availability.homeGivenTheNotice
import com.zenberel.delivery.ui.contract_availability.tapTheNotice
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment
import com.zenberel.delivery.ui.timeslots.calendar.views.WeekView
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayState
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayView
import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoFragment
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import country.CountryStore
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.views.NumberPickerView
import timeslot2.BookTimeslotsRequest
import timeslot2.TimeslotsApi
import vn.mibetec.R
import kotlin.math.ceil

/** The timeslots of an approved courier, opened from the operator's notice over the home, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TimeslotsActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** Tomorrow as the test starts: every step means that day, though midnight may pass between them. */
    private val tomorrow = LocalDate.now().plusDays(1)

    private inline fun <reified T> FragmentActivity.resumed(): T? =
        supportFragmentManager.fragments.firstOrNull { it is T && it.isResumed } as T?

    /** The list of [day], as the courier reaches it by tapping the day in the calendar. */
    private fun dayListOf(activity: FragmentActivity, day: LocalDate): RecyclerView {
        ProgramStart.until("the calendar") {
            activity.resumed<TimeslotsCalendarFragment>()?.presenter?.selectDate(day)
            shadowOf(Looper.getMainLooper()).idle()
            activity.resumed<TimeslotsListFragment>() != null
        }
        return activity.resumed<TimeslotsListFragment>()!!.requireView().findViewById(R.id.timeslots_list)
    }

    /** The slots list of [day], once it shows slots. */
    private fun slotsOf(activity: FragmentActivity, day: LocalDate): RecyclerView =
        dayListOf(activity, day).also { slots -> ProgramStart.until("the slots") { (slots.adapter?.itemCount ?: 0) > 0 } }

    /** Runs the main looper frame by frame until [condition] holds (used once the choreographer is paused). */
    private fun frames(what: String, condition: () -> Boolean) =
        ProgramStart.until(what) { shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); condition() }

    /** The courier of [phone], signed in, opens tomorrow's first slot from the home: its page, once its button shows. */
    private fun pageOfTomorrowsFirstSlot(phone: String): FragmentActivity {
        // the country that the sign-in's country screen stores (the support chat, which a booking turns on, starts for it)
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        // the timeslots that the button of the operator's notice that shifts are open starts
        val activity = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice(phone, "immediately"))) as FragmentActivity
        // an approved courier first sees the contracts pop-up that the server holds for this screen
        ProgramStart.until("the contracts pop-up") { (activity.supportFragmentManager.findFragmentByTag("ONBOARDING")
            as? OnboardingDialogFragment)?.view?.let { "Contracts" in ProgramStart.texts(it) } == true }
        val slots = slotsOf(activity, tomorrow)
        assertEquals(2, slots.adapter!!.itemCount)

        // the slot's page lays out its map on every layout pass, for ever: from here the frames are run one at a time
        ShadowChoreographer.setPaused(true)
        frames("the slot's row") { slots.findViewHolderForAdapterPosition(0) != null }
        slots.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val root = activity.window.decorView
        frames("the slot's details") { ProgramStart.shown(root, app.getString(R.string.timeslots_details_btn_accept)) != null }
        return activity
    }

    /** The courier of [phone], signed in, opens tomorrow's first slot from the home and taps to take it. */
    private fun bookingOfTomorrowsFirstSlot(phone: String): TimeslotBookingFragment {
        val activity = pageOfTomorrowsFirstSlot(phone)
        ProgramStart.tap(activity.window.decorView, app.getString(R.string.timeslots_details_btn_accept))
        shadowOf(Looper.getMainLooper()).idle()
        frames("the booking screen's places") {
            activity.resumed<TimeslotBookingFragment>()?.view?.findViewById<View>(R.id.contentView)?.isShown == true
        }
        return activity.resumed<TimeslotBookingFragment>()!!
    }

    private fun isBookedOnTheServer(booking: TimeslotBookingFragment) =
        RetrofitApiProvider.getInstance().createApi(TimeslotsApi::class.java, ApiType.NEW_2_x)
            .loadTimeslotById(booking.timeSlotBooking.id.value).blockingGet().timeSlotDto.isBooked

    private fun dialogShows(text: String) =
        ShadowDialog.getLatestDialog()?.let { ProgramStart.shown(it.window!!.decorView, text) } != null

    @Test
    fun aSlotOfTheCalendarIsBookedAndShownBooked() {
        server.backend.setTariffDetails("Guaranteed pay", "1200 for the four hours", "Paid per order beyond the guarantee")
        val booking = bookingOfTomorrowsFirstSlot("79990003344")
        booking.requireView().findViewById<Button>(R.id.nextView).performClick()
        frames("the booking's success") { dialogShows(app.getString(R.string.success)) }

        // the booking is on the server, and the day's list shows it
        assertTrue(isBookedOnTheServer(booking))
        val activity = booking.requireActivity()
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(AlertStrings.alert_default_option))
        shadowOf(Looper.getMainLooper()).idle()
        val list = slotsOf(activity, tomorrow)
        frames("the slot booked") { ProgramStart.shown(list, app.getString(R.string.timeslots_list_modern_item_slot_status_booked)) != null }
        // back from the day's list, the calendar's week of tomorrow shows the booked slot: its time range, then its name
        // (when today ends a week, that week is the next row, which the courier scrolls down to)
        activity.onBackPressedDispatcher.onBackPressed()
        frames("the booked slot in the calendar") {
            val calendar = activity.findViewById<RecyclerView>(R.id.custom_recycler_view) ?: return@frames false
            val week = (0 until calendar.childCount).map { calendar.getChildAt(it) as WeekView }
                .firstOrNull { !tomorrow.isBefore(it.weekStart) && tomorrow.isBefore(it.weekStart.plusDays(7)) }
            week?.let { ProgramStart.texts(it).any { "\u200A\u2013\u200A" in it } } ?: false.also { calendar.scrollBy(0, calendar.height / 2) }
        }

        // the booked slot's page: its shift offered again on the days after it, and the operator's tariff in full
        val booked = slotsOf(activity, tomorrow)
        frames("the booked slot's row") { booked.findViewHolderForAdapterPosition(0) != null }
        booked.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        frames("the repeat button") { ProgramStart.shown(activity.window.decorView, app.getString(R.string.timeslots_details_btn_repeat)) != null }
        // "How shifts work" (shown once the shifts' pop-up has loaded), tapped where its words are drawn, opens that pop-up
        frames("How shifts work") { ProgramStart.shown(activity.window.decorView, app.getString(R.string.timeslots_details_help)) != null }
        ProgramStart.tapMiddle(activity.window.decorView, ProgramStart.shown(activity.window.decorView, app.getString(R.string.timeslots_details_help))!!)
        frames("the pop-up") { ProgramStart.fragments(activity).any { it is OnboardingDialogFragment && it.parentFragment is TimeslotDetailsFragment } }
        activity.findViewById<View>(R.id.fullDetailsButton).performClick()
        frames("the full tariff") { ProgramStart.fragments(activity).any { it is FullTariffDetailsDialogFragment } }
        (ProgramStart.fragments(activity).first { it is FullTariffDetailsDialogFragment } as DialogFragment).dismiss()

        // the shift repeated on one of the days the calendar offers (the month after, when none is left in this one):
        // the server books that day's slot alone
        val (repeat, day) = repeatedOn(activity, null)
        frames("the shifts booked") { dialogShows(app.getString(R.string.repeat_booking_success_dialog_title)) }
        assertEquals(R.drawable.ic_alert_success, dialogIcon())
        val api = RetrofitApiProvider.getInstance().createApi(TimeslotsApi::class.java, ApiType.NEW_2_x)
        assertEquals(repeat.booking.similarTimeSlots.map { it.date == day },
            repeat.booking.similarTimeSlots.map { api.loadTimeslotById(it.id).blockingGet().timeSlotDto.isBooked })

        // back on the day's list, the shift repeated on that day again is refused, with the warning icon
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(AlertStrings.alert_default_option))
        val again = slotsOf(activity, tomorrow)
        frames("the booked slot's row") { again.findViewHolderForAdapterPosition(0) != null }
        again.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        frames("the repeat button") { ProgramStart.shown(activity.window.decorView, app.getString(R.string.timeslots_details_btn_repeat)) != null }
        repeatedOn(activity, day)
        frames("the refusal") { dialogShows(app.getString(R.string.repeat_booking_error_no_longer_available)) }
        assertEquals(R.drawable.ic_alert, dialogIcon())
    }

    /** A booked slot cancelled from its page shows cancelled in the day's list, and its page offers to take it again. */
    @Test
    fun aBookedSlotCancelledShowsCancelled() {
        val booking = bookingOfTomorrowsFirstSlot("79990003377")
        booking.requireView().findViewById<Button>(R.id.nextView).performClick()
        frames("the booking's success") { dialogShows(app.getString(R.string.success)) }
        val activity = booking.requireActivity()
        val root = activity.window.decorView
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(AlertStrings.alert_default_option))
        val booked = slotsOf(activity, tomorrow)
        frames("the slot booked") { ProgramStart.shown(booked, app.getString(R.string.timeslots_list_modern_item_slot_status_booked)) != null }
        booked.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        frames("the cancel button") { ProgramStart.shown(root, app.getString(R.string.timeslots_details_btn_reject)) != null }
        ProgramStart.tap(root, app.getString(R.string.timeslots_details_btn_reject))
        frames("the question") { dialogShows(app.getString(R.string.yes)) }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.yes))
        frames("the shift cancelled") { dialogShows(app.getString(R.string.contract_cancel_success_title)) }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.ok))
        val cancelled = slotsOf(activity, tomorrow)
        frames("the slot cancelled") { ProgramStart.shown(cancelled, app.getString(R.string.timeslots_list_modern_item_slot_status_cancelled)) != null }
        cancelled.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        frames("the slot offered again") { ProgramStart.shown(root, app.getString(R.string.timeslots_details_btn_accept)) != null }
    }

    /** A booked slot that the operator asks to be confirmed is confirmed from its page: it says so, still booked. */
    @Test
    fun aBookedSlotConfirmedShowsConfirmed() {
        server.backend.requireTimeslotConfirmation()
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        val home = server.homeGivenTheNotice("79990003300", "immediately")
        // the courier books tomorrow's first slot from their other device
        val api = RetrofitApiProvider.getInstance().createApi(TimeslotsApi::class.java, ApiType.NEW_2_x)
        val slot = RetrofitApiProvider.getInstance().createApi(timeslots.TimeSlotsApi::class.java, ApiType.NEW_2_x)
            .load(tomorrow).blockingGet().timeSlots[0].timeSlotId!!
        api.book(BookTimeslotsRequest(1, 1, listOf(slot))).blockingAwait()
        val activity = ProgramStart.start(tapTheNotice(home)) as FragmentActivity
        val booked = slotsOf(activity, tomorrow)
        ShadowChoreographer.setPaused(true)
        frames("the slot's row") { booked.findViewHolderForAdapterPosition(0) != null }
        booked.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val root = activity.window.decorView
        frames("the confirm button") { ProgramStart.shown(root, app.getString(R.string.timeslot_confirmation_confirm_btn)) != null }
        ProgramStart.tap(root, app.getString(R.string.timeslot_confirmation_confirm_btn))
        frames("the question") { dialogShows(app.getString(R.string.timeslot_confirmation_dialog_confirm)) }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.timeslot_confirmation_dialog_confirm))
        frames("the shift confirmed") { ProgramStart.shown(root, app.getString(R.string.timeslot_confirmation_state_confirmed)) != null }
        assertTrue(api.loadTimeslotById(slot).blockingGet().timeSlotDto.isBooked)
    }

    /**
     * From a slot's page, repeats its shift on [day] (null: the calendar's first open day, the month after when none is
     * left in this one) and confirms; the calendar scrolls, so its month's last day shows whole. Returns the calendar and the day.
     */
    private fun repeatedOn(activity: FragmentActivity, day: LocalDate?): Pair<TimeslotRepeatBookingFragment, LocalDate> {
        ProgramStart.tap(activity.window.decorView, app.getString(R.string.timeslots_details_btn_repeat))
        frames("the repeat calendar") { activity.resumed<TimeslotRepeatBookingFragment>() != null }
        val repeat = activity.resumed<TimeslotRepeatBookingFragment>()!!
        val days = { repeat.requireView().tree().filterIsInstance<DayView>() }
        frames("an open day") { days().any { it.state == DayState.AVAILABLE && (day == null || it.day == day) }
            .also { if (!it) repeat.requireView().findViewById<View>(R.id.nextMonthButton).performClick() } }
        fun DayView.scrolledToWhole(): DayView {
            requestRectangleOnScreen(Rect(0, 0, width, height), true)
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            assertTrue("$text shows whole", Rect().let { getGlobalVisibleRect(it) && it.height() == height })
            return this
        }
        days().last().scrolledToWhole()
        val chosen = days().first { it.state == DayState.AVAILABLE && (day == null || it.day == day) }.scrolledToWhole()
        chosen.performClick()
        repeat.requireView().findViewById<View>(R.id.bookButton).performClick()
        frames("the confirmation") { dialogShows(app.getString(R.string.generic_ok)) }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.generic_ok))
        return repeat to chosen.day
    }

    /** This view and the views it holds, in order. */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

    /** The icon of the dialog shown last. */
    private fun dialogIcon() = shadowOf(ShadowDialog.getLatestDialog().window!!.decorView.tree().filterIsInstance<ImageView>().single().drawable).createdFromResId

    /** The courier of [phone], signed in, opens the filter of tomorrow's slots from the home. */
    private fun filterOfTomorrow(phone: String): FragmentActivity {
        val activity = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice(phone, "immediately"))) as FragmentActivity
        slotsOf(activity, tomorrow)
        // the filter's map lays itself out on every layout pass: from here the frames are run one at a time
        ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.filter_icon_button).performClick()
        frames("the filter") { activity.findViewById<View>(R.id.locationButton)?.isShown == true }
        return activity
    }

    /** The operator's tags of [names], each with its own code, a colour and a description. */
    private fun tags(vararg names: String) = names.map { arrayOf(it.lowercase(), it, "#43A047", "Slots for $it") }.toTypedArray()

    /** Where this view is on the screen. */
    private fun View.onScreen() = IntArray(2).also(::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** Tags that don't fit one line of a slot's page wrap onto the next: each chip as wide as its whole name. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chips' text has its real width only when measured natively
    fun aSlotsTagsWrapWhole() {
        server.backend.setTimeslotTags(*tags("Evening", "Night", "Fragile goods, glass and ceramics"))
        val page = pageOfTomorrowsFirstSlot("79990003388").resumed<TimeslotDetailsFragment>()!!.requireView()
        val chips = { page.findViewById<ViewGroup>(R.id.tags)?.tree()?.filterIsInstance<TextView>().orEmpty() }
        frames("the slot's tags") { chips().size == 3 && chips().all { it.width > 0 } }
        chips().forEach { assertTrue("${it.text} whole in ${it.width}",
            it.width >= ceil(Layout.getDesiredWidth(it.text, it.paint)) + it.totalPaddingLeft + it.totalPaddingRight) }
        val (first, second, last) = chips().map { it.onScreen() }
        assertEquals(first.top, second.top)
        assertTrue("the last on a line below the first", last.top >= first.bottom)
    }

    /** The filter's rows of five tags keep their words clear of the map's buttons. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' text has its real width only when measured natively
    fun theFiltersTagRowsStayClearOfTheMapButtons() {
        server.backend.setTimeslotTags(*tags("Cashless orders", "Evening", "Night", "Heavy parcels", "Fragile goods, glass and ceramics"))
        val activity = filterOfTomorrow("79990003399")
        val rows = activity.findViewById<ViewGroup>(R.id.checkBoxFilterLayout)
        frames("the tags' rows") { rows.childCount == 5 && rows.getChildAt(4).width > 0 }
        val buttons = listOf(R.id.zoomInButton, R.id.zoomOutButton, R.id.locationButton).map { activity.findViewById<View>(it).onScreen() }
        rows.tree().filterIsInstance<CheckBox>().forEach { row ->
            val at = row.onScreen()
            val left = at.left + row.totalPaddingLeft
            val top = at.top + row.totalPaddingTop
            val words = Rect(left, top, left + (0 until row.layout.lineCount).maxOf { row.layout.getLineRight(it) }.toInt(), top + row.layout.height)
            buttons.forEach { assertFalse("${row.text} at $words under a button at $it", Rect.intersects(words, it)) }
        }
    }

    /** The filter's time picker, opened from its interval row, once it is up. */
    private fun timePickerOf(activity: FragmentActivity): BottomPanel {
        activity.findViewById<View>(R.id.timeIntervalLayout).performClick()
        val picker = activity.findViewById<BottomPanel>(R.id.timeIntervalPicker)
        frames("the time picker up") { picker.position == BottomPanel.Position.EXPANDED && picker.translationY == 0f }
        return picker
    }

    /** The filter's button that resets it says so; the time is picked from the interval row. */
    @Test
    fun theFiltersResetButtonSaysReset() {
        val activity = filterOfTomorrow("79990003311")
        assertEquals("Reset", activity.findViewById<Button>(R.id.resetFilterButton).text.toString())
        timePickerOf(activity)
    }

    /** The time picker, opened over the filter's tag rows, shows none of their words through it. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker is drawn into pixels only natively
    fun theTimePickerHidesTheTagRowsUnderIt() {
        server.backend.setTimeslotTags(*tags("Cashless orders", "Evening", "Night", "Heavy parcels", "Sealed documents and signed contracts"))
        val activity = filterOfTomorrow("79990003322")
        val rows = activity.findViewById<ViewGroup>(R.id.checkBoxFilterLayout)
        frames("the tags' rows") { rows.childCount == 5 && rows.getChildAt(4).width > 0 }
        val picker = timePickerOf(activity)
        assertTrue("a row under the picker", rows.tree().any { it is CheckBox && Rect.intersects(it.onScreen(), picker.onScreen()) })
        // drawn on its own, the picker leaves no pixel of its area clear for the rows under it
        val drawn = Bitmap.createBitmap(picker.width, picker.height, Bitmap.Config.ARGB_8888).also { picker.draw(Canvas(it)) }
        assertTrue("the rows show through", (0 until drawn.height).all { y -> (0 until drawn.width).all { x -> Color.alpha(drawn.getPixel(x, y)) == 255 } })
    }

    /** The day list's filter tells, with its info button, what each tag of the day's slots means. */
    @Test
    fun theFilterTellsWhatTheDaysTagsMean() {
        val activity = filterOfTomorrow("79990003366")
        // its map ready and laid out, the untouched filter's round area takes in the day's two shifts
        val apply = activity.findViewById<Button>(R.id.addressButton)
        frames("the filter's map") { apply.width > 0 && ProgramStart.fragments(activity).any { it is MapWrapperFragment && it.isMapReady() } }
        assertEquals(app.getString(R.string.timeslots_filter_apply_filter_btn, "2 shifts"), apply.text.toString())
        activity.findViewById<View>(R.id.locationButton).performClick()
        // each tag's name above its description, and Got it below the list
        frames("the tags' meaning") { ProgramStart.fragments(activity).any { it is TagInfoFragment &&
            listOf("Cashless orders", "The clients pay online: no cash to collect", "Got it") == ProgramStart.texts(it.requireView()) } }
        val info = ProgramStart.fragments(activity).first { it is TagInfoFragment }.requireView()
        // the name on a background of its tag's colour
        val name = ProgramStart.shown(info, "Cashless orders")!!
        assertNotNull(name.background)
        assertEquals(Color.parseColor("#1E88E5"), name.backgroundTintList!!.defaultColor)
        // its button, tapped at its middle where drawn once the panel is up, closes it
        val got = info.findViewById<Button>(R.id.button)
        frames("the panel up") { got.rootView.findViewById<View>(R.id.bottomPanel).translationY == 0f }
        ProgramStart.tapMiddle(got.rootView, got)
        frames("the tags' meaning closed") { ProgramStart.fragments(activity).none { it is TagInfoFragment } }
    }

    /** A courier who signed out leaves no booked mark in the day's list of the next courier on the install. */
    @Test
    fun theNextCourierSeesNoBookingOfTheOneWhoSignedOut() {
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        // A has answered the registration's GST question (else the home asks it first)
        val home = server.homeGivenTheNotice("79990003388", "immediately", RegistrationParam.IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS to "accepted")
        val profile = ProgramStart.profile(home)
        // A books tomorrow's first slot from their other device, then sees it booked in the day's list
        val api = RetrofitApiProvider.getInstance()
        val slot = api.createApi(timeslots.TimeSlotsApi::class.java, ApiType.NEW_2_x).load(tomorrow).blockingGet().timeSlots[0]
        api.createApi(TimeslotsApi::class.java, ApiType.NEW_2_x).book(BookTimeslotsRequest(1, 1, listOf(slot.timeSlotId!!))).blockingAwait()
        val booked = slotsOf(ProgramStart.start(tapTheNotice(home)) as FragmentActivity, tomorrow)
        ProgramStart.until("the slot booked") { ProgramStart.shown(booked, app.getString(R.string.timeslots_list_modern_item_slot_status_booked)) != null }
        ProgramStart.logOut(profile)

        // B opens the timeslots, then tomorrow's list once the connection is lost: it shows nothing of A's
        val next = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice("79990003399", "immediately"))) as FragmentActivity
        ProgramStart.until("the calendar's weeks") { (next.findViewById<RecyclerView>(R.id.custom_recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        server.backend.stop()
        val slots = dayListOf(next, tomorrow)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ProgramStart.shown(slots, app.getString(R.string.timeslots_list_modern_item_slot_status_booked)))
    }

    @Test
    fun aSlotTakenMeanwhileIsRefused() {
        val booking = bookingOfTomorrowsFirstSlot("79990003355")
        // the same slot is booked from the courier's other device while the booking screen is open
        RetrofitApiProvider.getInstance().createApi(TimeslotsApi::class.java, ApiType.NEW_2_x)
            .book(BookTimeslotsRequest(1, 1, listOf(booking.timeSlotBooking.id.value))).blockingAwait()
        booking.requireView().findViewById<Button>(R.id.nextView).performClick()
        frames("the refusal") { dialogShows(app.getString(R.string.timeslot_booking_sent_error)) }
        assertTrue(isBookedOnTheServer(booking))
    }

    /** Three filters applied, one long: the day list's chips wrap, each showing its whole name apart from the others. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chips' text has its real width only when measured natively
    fun theAppliedFiltersShowWholeAndApart() {
        server.backend.setTimeslotTags(*tags("Pharmacy", "Sealed documents and signed contracts"))
        val activity = filterOfTomorrow("79990003322")
        // the time from noon to half past five, then both tags, applied
        activity.findViewById<View>(R.id.timeIntervalLayout).performClick()
        activity.findViewById<NumberPickerView>(R.id.sincePicker).value = 24
        activity.findViewById<NumberPickerView>(R.id.untilPicker).value = 35
        activity.findViewById<View>(R.id.confirmButton).performClick()
        activity.findViewById<ViewGroup>(R.id.checkBoxFilterLayout).tree().filterIsInstance<CheckBox>().forEach { it.performClick() }
        activity.findViewById<View>(R.id.addressButton).performClick()
        val chips = { activity.findViewById<ViewGroup>(R.id.filter_applied_chip_group)?.tree()?.filterIsInstance<TextView>().orEmpty() }
        frames("the applied filters") { chips().size == 3 && chips().all { it.isShown && it.width > 0 } }
        val words = chips().map { chip -> chip.onScreen().let { Rect(it.left + chip.totalPaddingLeft, it.top,
            it.left + chip.totalPaddingLeft + ceil(Layout.getDesiredWidth(chip.text, chip.paint)).toInt(), it.bottom) } }
        chips().zip(words).forEach { (chip, at) -> assertTrue("${chip.text} whole at $at",
            Rect().let { chip.getGlobalVisibleRect(it) && it.contains(at) }) }
        words.forEach { one -> words.minus(one).forEach { other -> assertFalse("$one against $other",
            Rect.intersects(one, Rect(other.left - 1, other.top, other.right + 1, other.bottom))) } }
    }

    /** A time that none of the day's slots falls in leaves its list empty, with a button that says it sets up the filter and opens it. */
    @Test
    fun theEmptyListsButtonOpensTheFilter() {
        val activity = filterOfTomorrow("79990003333")
        // from midnight to six in the morning: the stand-in's slots run from 10:00 and 15:00 UTC, so none in any region
        activity.findViewById<View>(R.id.timeIntervalLayout).performClick()
        activity.findViewById<NumberPickerView>(R.id.untilPicker).value = 12
        activity.findViewById<View>(R.id.confirmButton).performClick()
        activity.findViewById<View>(R.id.addressButton).performClick()
        frames("the empty list") { activity.findViewById<View>(R.id.emptyListView)?.isShown == true }
        ProgramStart.tap(activity.findViewById(R.id.emptyListView), app.getString(R.string.courier_order_filters_action_button))
        frames("the filter") { activity.findViewById<View>(R.id.locationButton)?.isShown == true }
    }

    /** A time from evening to the next day's afternoon takes in the day's afternoon slot as well as its evening one. */
    @Test
    fun anIntervalOverMidnightTakesInTheSlotsOfTheNextDaysPart() {
        val activity = filterOfTomorrow("79990003377")
        // from 18:00 to 17:00: the stand-in's slots run from 13:00 to 17:00 and from 18:00 to 22:00 in Moscow
        activity.findViewById<View>(R.id.timeIntervalLayout).performClick()
        activity.findViewById<NumberPickerView>(R.id.sincePicker).value = 36
        activity.findViewById<NumberPickerView>(R.id.untilPicker).value = 34
        activity.findViewById<View>(R.id.confirmButton).performClick()
        val apply = activity.findViewById<Button>(R.id.addressButton)
        frames("both shifts") { apply.text.toString() == app.getString(R.string.timeslots_filter_apply_filter_btn, "2 shifts") }
    }
}
