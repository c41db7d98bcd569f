package com.zenberel.delivery.ui.contract

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.location.Location
import android.os.Environment
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.location.BaseLocator
import backend.BackendRule
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFragment
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.order_checkin.arriveAtLastPoint
import com.zenberel.delivery.ui.order_checkin.checkInTypes
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.approvedOnTheTabs
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.openFromList
import com.zenberel.delivery.ui.orders.takeOrder
import com.zenberel.delivery.ui.orders.orderTabsUnderReview
import com.zenberel.delivery.ui.orders.root.OrdersFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.utils.SelectImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.mibetec.ui.address_selection.allViews
import vn.mibetec.R
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil

/**
 * A courier on a shift sees its route on the route page of the home's order tabs (the page that
 * OrdersPagerAdapter makes for OrderPage.ROUTE), takes an offered order into the route from there, and adds a place to it.
 */
@RunWith(RobolectricTestRunner::class)
class RouteDetailsFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990005566"

    /**
     * A courier not yet approved, on a shift of [mode] (now, or of [hours]) that [plan] fills, reaches the home's order
     * tabs, with the route page first for a courier on a route, until it shows [shown].
     */
    private fun openRoutePage(mode: String, shown: String, hours: Pair<OffsetDateTime, OffsetDateTime>? = null, plan: () -> Unit): FragmentActivity {
        val home = orderTabsUnderReview(server, phone) {
            if (hours == null) server.backend.startShift(phone, mode) else server.backend.startShift(phone, mode, hours.first, hours.second)
            plan()
            val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
            ProgramStart.until("the courier on the route") { courier.update(); courier.model.isRouteExists }
        }
        ProgramStart.until("the route") { shown in ProgramStart.texts(home.window.decorView) }
        return home
    }

    /** The route with an order on it and one offered for taking by hand. */
    private fun openRoutePage() = openRoutePage("regular", "Arbat 2") {
        server.backend.routeOrder(phone, "Flowers", "Tverskaya 1", "Arbat 2")
        server.backend.offerOrder(phone, "Books", "Petrovka 3")
    }

    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    /** Pulls the [home]'s Active list down, online, as a courier refreshes it. */
    private fun pullActive(home: FragmentActivity) {
        val list = home.supportFragmentManager.find(ActiveOrdersListFragment::class.java)?.view?.findViewById<View>(R.id.pullToRefreshRecyclerView) ?: return
        val network = home.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun RecyclerView.itemShowing(text: String): View =
        (0 until childCount).map(::getChildAt).first { text in ProgramStart.texts(it) }

    @Test
    fun routePageShowsTheContractsPoints() {
        val shown = ProgramStart.texts(openRoutePage().window.decorView)
        val now = shown.indexOf("Where to go now")
        val next = shown.indexOf("Where to go next")
        assertTrue(shown.toString(), now in 0 until shown.indexOf("Tverskaya 1"))
        assertTrue(shown.toString(), next in shown.indexOf("Tverskaya 1") until shown.indexOf("Arbat 2"))
    }

    /** A point of the route that the operator names by its nearest station shows the station before its address. */
    @Test
    fun aRoutesPointShowsItsNearestStation() {
        val home = openRoutePage("regular", "Arbat 2") {
            server.backend.setNearestStation(server.backend.routeOrder(phone, "Flowers", "Tverskaya 1", "Arbat 2"), 0, "Pushkinskaya", "8E44AD")
        }
        val shown = ProgramStart.texts(home.window.decorView)
        assertTrue(shown.toString(), "Pushkinskaya, Tverskaya 1" in shown)
    }

    /** A point of the route, tapped, opens its order as the contract's: its Transactions tab says the contract pays for it. */
    @Test
    fun aRoutesPointOpensItsOrderAsTheContracts() {
        val home = openRoutePage()
        ProgramStart.tapMiddle(home.window.decorView, ProgramStart.shown(home.window.decorView, "Tverskaya 1")!!)
        shadowOf(Looper.getMainLooper()).idle()
        val page = ProgramStart.start(shadowOf(home).nextStartedActivity)
        ProgramStart.until("the order's page") { page.getString(R.string.tab_order_transactions) in ProgramStart.texts(page.window.decorView) }
        ProgramStart.tap(page.window.decorView, page.getString(R.string.tab_order_transactions))
        val notice = page.getString(R.string.order_details_transactions_notice)
        ProgramStart.until("the contract's notice") { ProgramStart.shown(page.window.decorView, notice) != null }
    }

    /**
     * A route's order carried out from its page: the courier opens the route's order from its point, departs there and arrives; the point's row
     * then no longer tells the courier to start the way there, and its check-in offers the point's methods.
     */
    @Test
    fun aRoutesOrderIsCarriedOutFromItsPage() {
        val home = openRoutePage("regular", "Tverskaya 1") { server.backend.routeOrder(phone, "Flowers", "Tverskaya 1") }
        ProgramStart.tapMiddle(home.window.decorView, ProgramStart.shown(home.window.decorView, "Tverskaya 1")!!)
        shadowOf(Looper.getMainLooper()).idle()
        val page = (ProgramStart.start(shadowOf(home).nextStartedActivity) as OrderDetailsActivity).arriveAtLastPoint(R.string.depart_order_first_point)
        val rows = page.findViewById<RecyclerView>(R.id.recyclerView)
        val seen = (0 until rows.adapter!!.itemCount).flatMap { rows.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); ProgramStart.texts(rows) }
        assertTrue(seen.toString(), "Tverskaya 1" in seen && page.getString(R.string.address_with_code_lock_description) !in seen)
        page.checkInTypes()
    }

    /**
     * Under the tariff the operator describes, the route page shows the shift's pay; tapped where drawn, its header
     * opens the lines the pay is made of, and its tariff row the tariff in full.
     */
    @Test
    fun theRoutePageShowsThePayOfTheTariff() {
        server.backend.setTariffDetails("Guaranteed pay", "1500 for the eight hours", "Paid per order beyond the guarantee")
        val earnings = RuntimeEnvironment.getApplication().getString(R.string.route_details_earnings_current_title)
        val home = openRoutePage("regular", earnings) { server.backend.routeOrder(phone, "Flowers", "Tverskaya 1", "Arbat 2") }
        val root = home.window.decorView
        assertEquals("1500", home.findViewById<TextView>(R.id.paymentView).text.toString().filter(Char::isDigit))
        assertTrue(ProgramStart.shown(root, "Guaranteed amount") == null)
        ProgramStart.tapMiddle(root, ProgramStart.shown(root, earnings)!!)
        ProgramStart.until("the pay's lines") { ProgramStart.shown(root, "Guaranteed amount") != null }
        ProgramStart.tapMiddle(root, home.findViewById(R.id.fullDetailsButton))
        ProgramStart.until("the full tariff") {
            ProgramStart.fragments(home).any {
                it is FullTariffDetailsDialogFragment && it.view?.let { "Paid per order beyond the guarantee" in ProgramStart.texts(it) } == true
            }
        }
    }

    /**
     * The tabs shown again, as after a page of the home's flow (the GST agreement) closes over them: their pager takes
     * the route page off and adds it back, injected anew. "How shifts work", tapped where it is drawn, opens the help.
     */
    @Test
    fun theRoutePageShownAgainOpensItsHelp() {
        val home = openRoutePage()
        // the help shows to an approved courier
        approvedOnTheTabs(server, phone, home)
        val tabs = ProgramStart.fragments(home).first { it is OrdersFragment }
        tabs.parentFragmentManager.beginTransaction().detach(tabs).commitNow()
        tabs.parentFragmentManager.beginTransaction().attach(tabs).commitNow()
        val help = home.getString(R.string.contract_help)
        ProgramStart.until(help) { ProgramStart.shown(home.window.decorView, help) != null }
        // its help mark drawn beside its words
        val mark = (ProgramStart.shown(home.window.decorView, help)!!.parent as View).findViewById<View>(R.id.iconView)
        assertTrue("${mark.height} px", mark.isShown && mark.height > 0)
        ProgramStart.tapMiddle(home.window.decorView, ProgramStart.shown(home.window.decorView, help)!!)
        ProgramStart.until("the contract's help") {
            ProgramStart.fragments(home).any { it is OnboardingDialogFragment && it.view?.let { "Contract taken" in ProgramStart.texts(it) } == true }
        }
    }

    /**
     * An order of the route done, the Completed tab lists it under its contract, whose header opens the contract.
     * The header names the day the shift started in the courier's region (Moscow): just after midnight there, the day
     * before in UTC.
     */
    @Test
    fun aRoutesOrderDoneIsListedUnderItsContract() {
        val now = ZonedDateTime.now(ZoneId.of("Europe/Moscow"))
        val start = now.truncatedTo(ChronoUnit.DAYS).plusMinutes(5).let { if (it.isAfter(now)) it.minusDays(1) else it }
        val home = openRoutePage("regular", "Petrovka 3", start.toOffsetDateTime() to now.plusHours(1).toOffsetDateTime()) {
            server.backend.completeOrder(server.backend.routeOrder(phone, "Books", "Petrovka 3"))
        }
        ProgramStart.tap(home.window.decorView, home.getString(R.string.tab_completed))
        ProgramStart.until("the contract's header") { home.findViewById<View>(R.id.contractDetailsButton)?.isShown == true }
        val header = home.findViewById<TextView>(R.id.dateTextView).text.toString()
        assertTrue(header, header.endsWith(start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))))
        home.findViewById<View>(R.id.contractDetailsButton).performClick()
        // the contract's page lays out its map on every layout pass, for ever: from here the frames are run one at a time
        ShadowChoreographer.setPaused(true)
        val contract = ProgramStart.start(shadowOf(home).nextStartedActivity)
        assertTrue(contract is TimeslotDetailsActivity)
        ProgramStart.until("the contract") {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            "Start: Central warehouse" in ProgramStart.texts(contract.window.decorView)
        }
    }

    /** From the route page, the courier opens the offered orders and taps the one at Petrovka 3, whose points show. */
    private fun offeredOrderOpened(): Activity {
        val home = openRoutePage()
        // the offered orders' row shows below the route's points, once the courier scrolls down to it
        ProgramStart.until("the offered orders' row") {
            home.findViewById<View>(R.id.counter) != null || false.also { ProgramStart.scrollDown(home.window.decorView) }
        }
        assertEquals("1", home.findViewById<TextView>(R.id.counter).text.toString())
        home.findViewById<View>(R.id.newSelviRaOrdersView).performClick()

        val orders = ProgramStart.start(shadowOf(home).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        orders.findViewById<RecyclerView>(R.id.selviRaOrdersRecycler).itemShowing("Petrovka 3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return orders
    }

    @Test
    fun anOfferedOrderTakenByHandJoinsTheRoute() {
        val orders = offeredOrderOpened()
        orders.findViewById<View>(R.id.selectMeToAssignButton).performClick()
        ProgramStart.until("the order taken") { orders.isFinishing }
        assertEquals(listOf("Tverskaya 1", "Arbat 2", "Petrovka 3"), server.backend.routeOf(phone))
    }

    /** The order not taken, the connection lost: the courier is told so with the error icon. */
    @Test
    fun anOfferedOrderNotTakenShowsTheError() {
        val orders = offeredOrderOpened()
        server.backend.stop()
        orders.findViewById<View>(R.id.selectMeToAssignButton).performClick()
        val message = RuntimeEnvironment.getApplication().getString(R.string.generic_no_internet)
        ProgramStart.until("the error") { ShadowDialog.getLatestDialog()?.let { ProgramStart.shown(it.window!!.decorView, message) } != null }
        val icon = allViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ImageView>().single()
        assertEquals(R.drawable.ic_alert_error, shadowOf(icon.drawable).createdFromResId)
    }

    /**
     * On a shift that adds its own points, the courier at the place [address] ([latitude], [longitude]) picks it from
     * the route page: the picker finds it at the courier's location, the courier confirms it, and the server checks it.
     * Returns the add-point panel and its activity once the check's answer shows.
     */
    private fun pickPlace(address: String, latitude: Double, longitude: Double): Pair<FragmentActivity, View> {
        server.backend.addPlace(address, latitude, longitude)
        val home = openRoutePage("adding_points_by_courier", "Add an address") {}
        // the device's location service reports where the courier is
        BaseLocator.getInstance().onLocation(Location("gps").also { it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f })
        // the courier taps the row's title where it is drawn
        ProgramStart.tapMiddle(home.window.decorView, ProgramStart.shown(home.window.decorView, "Add an address")!!)
        shadowOf(Looper.getMainLooper()).idle()

        val flow = ProgramStart.start(shadowOf(home).nextStartedActivity) as FragmentActivity
        ProgramStart.until("the picked address") {
            address in ProgramStart.texts(flow.window.decorView) && flow.findViewById<View>(R.id.confirmButton).isEnabled
        }
        flow.findViewById<View>(R.id.confirmButton).performClick()
        fun panel() = flow.supportFragmentManager.find(AddContractPointFragment::class.java)?.view
        ProgramStart.until("the address checked") {
            panel()?.findViewById<View>(R.id.confirmContainer)?.isShown == true || panel()?.findViewById<View>(R.id.errorContainer)?.isShown == true
        }
        return flow to panel()!!
    }

    @Test
    fun aPlaceAddedWithItsPhotoJoinsTheRoute() {
        val (flow, panel) = pickPlace("Petrovka 3", 55.7650, 37.6150)
        assertTrue("Add Petrovka 3 to your route?" in ProgramStart.texts(panel))
        shadowOf(flow.application).grantPermissions(Manifest.permission.CAMERA)
        ProgramStart.freshPermissionRequests()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        panel.findViewById<View>(R.id.confirmButton).performClick()

        // the camera takes the photo of the place (the courier has let the app use the camera)
        val camera = shadowOf(flow).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        SelectImageUtils.getTempImageFile(flow).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        shadowOf(flow).receiveResult(camera.intent, Activity.RESULT_OK, null)
        ProgramStart.until("the point added") { "The address is on your route" in ProgramStart.texts(panel) }
        assertEquals(listOf("Petrovka 3"), server.backend.routeOf(phone))
    }

    /** The server refuses a place far from the shift's start point: the panel says why and offers no photo. */
    @Test
    fun aPlaceTooFarIsRefused() {
        val (_, panel) = pickPlace("Lenina 1, Tula", 54.1930, 37.6178)
        val shown = ProgramStart.texts(panel)
        assertTrue(shown.toString(), "The address is too far from your route" in shown)
        assertTrue(shown.toString(), "Take a photo" !in shown)
        assertEquals(emptyList<String>(), server.backend.routeOf(phone))
    }

    /** On a phone 320 dp wide, a night's shift, its interval long, keeps its length whole: one line, as wide as its text. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's text has its real width only when measured natively
    fun aNightShiftsLengthIsDrawnWhole() {
        val night = ZonedDateTime.now(ZoneId.of("Europe/Moscow")).truncatedTo(ChronoUnit.DAYS).plusHours(23)
        val home = openRoutePage("regular", "8 hours", night.toOffsetDateTime() to night.plusHours(8).toOffsetDateTime()) {}
        val duration = home.findViewById<TextView>(R.id.slotDurationView)
        ProgramStart.until("the row laid out") { duration.layout != null && !duration.isLayoutRequested }
        assertTrue("${duration.layout.lineCount} lines in ${duration.width}", duration.layout.lineCount == 1 && duration.layout.getEllipsisCount(0) == 0 &&
            duration.width >= ceil(Layout.getDesiredWidth(duration.text, duration.paint)) + duration.totalPaddingLeft + duration.totalPaddingRight)
    }

    /**
     * The courier on the route logs out; the next one, on no shift, takes an order whose client moves a point: the page
     * asks them to accept or refuse the change, as it asks a courier with no contract, and still does when the route's
     * push comes while the server does not answer.
     */
    @Test
    fun theNextCourierHasNoneOfTheContractBefore() {
        val home = openRoutePage()
        home.findViewById<View>(R.id.profileButton).performClick()
        ProgramStart.until("the profile") { home.findViewById<View>(R.id.ll_settings)?.isShown == true }
        ProgramStart.logOut(home)
        val button = theNextCouriersChangedOrder()
        val refuse = button.context.getString(R.string.order_reject_changes)
        server.backend.stop()
        val failures = ShadowLog.getLogsForTag("ContractRepository").size
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "courier_route_changed")))
        ProgramStart.until("the route's refresh") { ShadowLog.getLogsForTag("ContractRepository").size > failures || button.text != refuse }
        assertEquals(refuse, button.text)
    }

    /**
     * The route's refresh that the server answers only once the courier on the route has logged out is not the next
     * courier's: their order page asks them to accept or refuse the client's change.
     */
    @Test
    fun theRoutesRefreshAnsweredAfterTheLogOutIsNotTheNextCouriers() {
        val home = openRoutePage()
        home.findViewById<View>(R.id.profileButton).performClick()
        ProgramStart.until("the profile") { home.findViewById<View>(R.id.ll_settings)?.isShown == true }
        val (asked, answer) = CountDownLatch(1) to CountDownLatch(1)
        server.backend.holdAnswers("active-contract", asked, answer)
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "courier_route_changed")))
        ProgramStart.until("the route's refresh") { asked.count == 0L }
        ProgramStart.logOut(home)
        answer.countDown()
        theNextCouriersChangedOrder()
    }

    /**
     * Once the courier on the route has logged out, the next one, on no shift, takes an order and opens its page, and the
     * client moves a point: returns the page's main button once it asks them to accept or refuse the change.
     */
    private fun theNextCouriersChangedOrder(): TextView {
        var id = 0L
        server.takeOrder { id = it }
        val next = ProgramStart.startLauncher() as FragmentActivity
        next.findViewById<View>(R.id.orders).performClick()
        // the home left open loaded the list after the sign-out, before the order was taken: the courier pulls it anew
        ProgramStart.until("Tverskaya 1") { ProgramStart.shown(next.window.decorView, "Tverskaya 1") != null || false.also { pullActive(next) } }
        val page = openFromList(next, "Tverskaya 1") as OrderDetailsActivity
        ProgramStart.until("the order's page") { "Documents" in ProgramStart.texts(page.window.decorView).joinToString() }
        server.backend.changeAddress(id, 1, "Arbat 5")
        val refuse = page.getString(R.string.order_reject_changes)
        val button = page.findViewById<TextView>(R.id.mainButton)
        ProgramStart.until("the client's change") {
            button.isShown && button.text == refuse || false.also {
                if (page.findViewById<View>(R.id.refreshIcon).isShown) page.findViewById<View>(R.id.refreshButton).performClick()
            }
        }
        return button
    }
}
