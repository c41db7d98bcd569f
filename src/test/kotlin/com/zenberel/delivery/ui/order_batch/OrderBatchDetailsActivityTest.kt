package com.zenberel.delivery.ui.order_batch

import android.graphics.Point
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core2.ViewIds
import app.location.BaseLocator
import backend.BackendRule
import com.google.android.gms.maps.SupportMapFragment
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.order_checkin.arriveAtTverskaya
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.approvedOnTheTabs
import com.zenberel.delivery.ui.orders.openFromList
import com.zenberel.delivery.ui.orders.orderTabsUnderReview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.map.google.GoogleMapWrapperFragment
import vn.mibetec.R

/**
 * From the launcher's home: an available batch opens from the home's list of available orders and is accepted
 * there; an active batch opens from the home's Active tab, shows its points on its map, and is abandoned for a reason.
 */
@RunWith(RobolectricTestRunner::class)
class OrderBatchDetailsActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** The page of a batch of two points that the courier of [phone] accepted, opened from the home's list. */
    private fun activeBatchPage(phone: String): FragmentActivity {
        ProgramStart.registerApproved(server, phone)
        val batch = server.backend.placeBatch(arrayOf("Tverskaya 1", "Arbat 2"))
        // accepted as the batch's accept button does
        app.component.orderBatchRepository.getBatchByOrderId(batch).blockingGet()
        val home = ProgramStart.startLauncher() as FragmentActivity
        // the home opens its Active tab itself once it knows of the courier's active orders, else its orders button does
        home.findViewById<View>(R.id.orders)?.performClick()
        return openFromList(home, "Tverskaya 1")
    }

    @Test
    fun anAvailableBatchIsAcceptedFromTheHomesList() {
        val phone = "79990007788"
        val batch = server.backend.placeBatch(arrayOf("Tverskaya 1", "Arbat 2"), arrayOf("Lenina 3"))
        // the available orders of the order tabs that the home opens for a courier under review, approved there
        val home = orderTabsUnderReview(server, phone)
        approvedOnTheTabs(server, phone, home)
        val details = openFromList(home, "Tverskaya 1")
        ProgramStart.until("the batch") { "$batch" in details.findViewById<TextView>(ViewIds.titleView).text }
        // the bar, its title and its back and reload buttons, stays in view above the opened panel, not under it
        val panel = IntArray(2).also(details.findViewById<View>(ViewIds.bottomPanel)::getLocationInWindow)[1]
        assertTrue("panel at $panel", panel >= details.findViewById<View>(ViewIds.toolbar).bottom)

        val accept = details.findViewById<Button>(ViewIds.primaryActionButton)
        ProgramStart.until("the accept button") { accept.isShown }
        accept.performClick()
        ProgramStart.tapInDialog(app.getString(R.string.order_batch_details_accept_warning_confirm))
        ProgramStart.until("the abandon button") { details.findViewById<Button>(ViewIds.dangerActionButton).isShown }
        assertEquals(1, server.backend.activeBatchCount(phone))
    }

    /**
     * An active batch whose first order is delivered lists that order's points as done, apart from the ones next; once its
     * last order is delivered too, the batch is completed and no longer offered to give back.
     */
    @Test
    fun anActiveBatchListsItsDonePointsApart() {
        val phone = "79990007800"
        ProgramStart.registerApproved(server, phone)
        val batch = server.backend.placeBatch(arrayOf("Tverskaya 1", "Arbat 2"), arrayOf("Lenina 3"))
        // accepted as the batch's accept button does; the dispatcher then completes its first order
        val orders = app.component.orderBatchRepository.getBatchByOrderId(batch).blockingGet().orders
        server.backend.completeOrder(orders[0].id.toLong())
        val home = ProgramStart.startLauncher() as FragmentActivity
        home.findViewById<View>(R.id.orders)?.performClick()
        val details = openFromList(home, "Lenina 3")
        val done = app.getString(R.string.order_batch_details_completed_section)
        ProgramStart.until("the done points") { ProgramStart.shown(details.window.decorView, done) != null }
        val panel = details.findViewById<View>(ViewIds.bottomPanel)
        assertTrue("${ProgramStart.texts(panel)}", ProgramStart.texts(panel).let { it.indexOf(done) in 0 until it.indexOf("Tverskaya 1") })
        // further down, the order still to deliver, under the points next
        ProgramStart.scrollDown(panel)
        shadowOf(Looper.getMainLooper()).idle()
        val next = app.getString(R.string.order_batch_details_planned_section)
        assertTrue("${ProgramStart.texts(panel)}", ProgramStart.texts(panel).let { it.indexOf(next) in 0 until it.indexOf("Lenina 3") })
        // the dispatcher completes its last order: the reloaded page no longer offers to give the batch back
        val giveBack = details.findViewById<Button>(ViewIds.dangerActionButton)
        ProgramStart.until("the give back button") { giveBack.isShown }
        server.backend.completeOrder(orders[1].id.toLong())
        details.findViewById<View>(ViewIds.reloadButton).performClick()
        ProgramStart.until("no give back") { !giveBack.isShown }
    }

    /** An order's row on an active batch's page opens that order's page; the point the courier sets off to there is in progress. */
    @Test
    fun anActiveBatchsOrderOpensFromItsRow() {
        val details = activeBatchPage("79990007811")
        // the row of its order (#1) under the order's first point
        ProgramStart.until("the order's row") { ProgramStart.shown(details.window.decorView, "#1") != null }
        ProgramStart.tap(details.window.decorView, "#1")
        shadowOf(Looper.getMainLooper()).idle()
        val page = ProgramStart.start(shadowOf(details).nextStartedActivity)
        ProgramStart.until("the order's page") { "Batch parcel" in ProgramStart.texts(page.window.decorView).joinToString() }
        // the courier sets off to its first point there (and arrives); back on the batch's page, reloaded, that point is
        // in progress
        val depart = app.getString(R.string.depart_order_any_point)
        ProgramStart.until("the departure") { ProgramStart.shown(page.window.decorView, depart) != null }
        (page as OrderDetailsActivity).arriveAtTverskaya()
        page.finish()
        details.findViewById<View>(ViewIds.reloadButton).performClick()
        val active = app.getString(R.string.order_batch_details_active_section)
        ProgramStart.until("the point in progress") { ProgramStart.shown(details.window.decorView, active) != null }
        val panel = details.findViewById<View>(ViewIds.bottomPanel)
        assertTrue("${ProgramStart.texts(panel)}", ProgramStart.texts(panel).let { it.indexOf(active) in 0 until it.indexOf("Tverskaya 1") })
    }

    /** A point's marker tapped on an active batch's map offers the navigators for that point. */
    @Test
    fun aBatchsMarkerTappedOnItsMapOffersTheNavigators() {
        val details = activeBatchPage("79990007822")
        val map = { ProgramStart.fragments(details).filterIsInstance<GoogleMapWrapperFragment>().singleOrNull() }
        ProgramStart.until("the batch's two points on its map") { map()?.markers?.size == 2 }
        details.findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(false)
        shadowOf(Looper.getMainLooper()).idle()
        // the courier, at the first point, brings the map there with "locate me", and touches its marker just above it
        val point = map()!!.markers[0].second.position
        BaseLocator.getInstance().onLocation(Location("gps").also { it.latitude = point.latitude; it.longitude = point.longitude; it.accuracy = 5f })
        ProgramStart.tapMiddle(details.window.decorView, details.findViewById(R.id.locateMeButton))
        shadowOf(Looper.getMainLooper()).idle()
        val google = map()!!.childFragmentManager.fragments.single() as SupportMapFragment
        var marker: Point? = null
        google.getMapAsync { marker = it.projection.toScreenLocation(point) }
        shadowOf(Looper.getMainLooper()).idle()
        val origin = IntArray(2).also(google.requireView()::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            details.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, origin[0] + marker!!.x - 1f, origin[1] + marker!!.y - 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val choice = details.supportFragmentManager.findFragmentByTag("map_action_selection") as DialogFragment
        ProgramStart.tapWhereDrawn(choice.requireDialog(), app.getString(R.string.map_action_to_point))
        ProgramStart.until("the navigator choice") { details.supportFragmentManager.findFragmentByTag("navigator_type_fragment") != null }
    }

    /** Abandoning asks for a reason first; once one is chosen, the batch leaves the courier and is offered again. */
    @Test
    fun anActiveBatchShowsItsPointsOnItsMapAndIsAbandonedForAReason() {
        val phone = "79990007799"
        val details = activeBatchPage(phone)
        ProgramStart.until("the batch's two points on its map") {
            ProgramStart.fragments(details).filterIsInstance<GoogleMapWrapperFragment>().singleOrNull()?.markers?.size == 2
        }
        // the courier pulls the panel down to the map; its "locate me" button, tapped where it is drawn, brings the map to
        // where the courier is
        details.findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(false)
        shadowOf(Looper.getMainLooper()).idle()
        BaseLocator.getInstance().onLocation(Location("gps").also { it.latitude = 59.93; it.longitude = 30.31; it.accuracy = 5f })
        ProgramStart.tapMiddle(details.window.decorView, details.findViewById(R.id.locateMeButton))
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.until("the map at the courier") {
            ProgramStart.fragments(details).filterIsInstance<GoogleMapWrapperFragment>().single().getCameraCenter()?.latitude?.let { it > 59.9 } == true
        }

        val abandon = details.findViewById<Button>(ViewIds.dangerActionButton)
        ProgramStart.until("the abandon button") { abandon.isShown }
        // with the panel still down, the button stays drawn inside the screen, and a tap where it is drawn reaches it
        val at = IntArray(2).also(abandon::getLocationInWindow)[1]
        assertTrue("abandon at $at-${at + abandon.height} of ${details.window.decorView.height}",
            at >= 0 && at + abandon.height <= details.window.decorView.height)
        ProgramStart.tapMiddle(details.window.decorView, abandon)
        ProgramStart.tapInDialog(app.getString(R.string.order_batch_details_abandon_warning_confirm))
        ProgramStart.until("the reasons") { details.findViewById<View>(ViewIds.reasonsContainer)?.isShown == true }
        // the server's three reasons, each shown whole
        val reasons = details.findViewById<ViewGroup>(ViewIds.reasonsList)
        assertEquals(3, reasons.childCount)
        assertTrue(reasons.getChildAt(2).bottom <= reasons.height)
        details.findViewById<View>(ViewIds.abandonButton).performClick()
        assertEquals(1, server.backend.activeBatchCount(phone))

        details.findViewById<ViewGroup>(ViewIds.reasonsList).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        details.findViewById<View>(ViewIds.abandonButton).performClick()
        ProgramStart.until("the batch abandoned") { server.backend.activeBatchCount(phone) == 0L }
    }
}
