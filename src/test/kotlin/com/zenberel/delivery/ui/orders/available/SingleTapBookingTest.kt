package com.zenberel.delivery.ui.orders.available

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.ui.orders.orderTabsUnderReview
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.joda.time.DateTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.base.ui.views.NumberPickerView
import vn.mibetec.R

/** Single-tap booking from the available orders page, for a courier under review whose record shows its button. */
@RunWith(RobolectricTestRunner::class)
class SingleTapBookingTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** The message that asks for a route until the second end time the server offers at [now]. */
    private fun requestAt(now: OffsetDateTime): String {
        val until = DateTime(now.truncatedTo(ChronoUnit.HOURS).plusHours(3).toInstant().toEpochMilli())
        val time = (app.component as DaggerApplicationComponent).dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, until)
        return app.getString(R.string.single_tap_booking_message_template).replace("{until}", time)
    }

    @Test
    fun aRouteIsAskedForWithOneTap() {
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val phone = "79990007711"
        // the country screen's choice, which the support chat starts for
        PrefsCountryProvider.getProvider().setCountry(Country.RU)
        // the available orders page of the order tabs that the home opens for a courier under review
        val home = orderTabsUnderReview(server, phone) {
            server.backend.allowSingleTapBooking(phone)
            val courier = app.authorizationManager.currentCourier!!
            ProgramStart.until("the courier's button") { courier.update(); courier.model.isSingleTapBookingEnabled }
        }
        ProgramStart.until("the booking button") { home.findViewById<View>(R.id.singleTapBookingButton)?.isShown == true }
        val before = OffsetDateTime.now(ZoneOffset.UTC)
        home.findViewById<View>(R.id.singleTapBookingButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the end times the server offers; the second is chosen, by a slow drag of the wheel up by one row, with the
        // button drawn under them
        val dialog = { ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<Button>(R.id.acceptButton) != null } }
        val accept = { dialog()?.findViewById<Button>(R.id.acceptButton) }
        ProgramStart.until("the end times") { accept()?.isEnabled == true }
        // the sheet has slid in
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val picker = dialog()!!.findViewById<NumberPickerView>(R.id.picker)
        val at = IntArray(2).also(picker::getLocationInWindow)
        val x = at[0] + picker.width / 2f
        val y = at[1] + picker.height / 2f
        val drag = picker.height / 5 + ViewConfiguration.get(app).scaledTouchSlop
        val touches = listOf(MotionEvent.ACTION_DOWN to 0) + (2..drag step 2).map { MotionEvent.ACTION_MOVE to it } +
            (MotionEvent.ACTION_UP to drag)
        touches.forEachIndexed { i, (action, moved) ->
            dialog()!!.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, action, x, y - moved, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        ProgramStart.tapWhereDrawn(dialog()!!, accept()!!.text.toString())
        val after = OffsetDateTime.now(ZoneOffset.UTC)
        val composed = ShadowLog.getLogsForTag("Intercom").map { it.msg }
        assertTrue(composed.toString(), composed.any { it in setOf(before, after).map { "message composer: " + requestAt(it) } })
    }
}
