package com.zenberel.delivery.ui.root

import android.app.NotificationManager
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Point
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.core2.ViewIds
import app.auth.tracking.ApprovalStatusTracker
import app.delivery.requests.CommitCheckInCodeReq
import app.orders.filters.OrderFilterRepositoryFactory
import app.network.RetrofitApiProvider
import requests.Api
import backend.BackendRule
import backend.signIn
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.BadgeView
import com.zenberel.delivery.ui.StatusPicker
import com.zenberel.delivery.ui.messages.MessagesActivity
import com.zenberel.delivery.ui.gett.home.GetTaxiHomeFragment
import com.zenberel.delivery.ui.navigator.NavigatorProposalFragment
import com.zenberel.delivery.ui.navigator.NavigatorSelectFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.approvedOnTheTabs
import com.zenberel.delivery.ui.orders.openFromList
import com.zenberel.delivery.ui.orders.orderTabs
import com.zenberel.delivery.ui.orders.orderTabsUnderReview
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import ru.mibetec.map.google.GoogleMapWrapperFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxAgreementFragment
import ru.mibetec.base.model.country.Country
import ru.mibetec.ui.address_selection.allViews
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWindowManagerImpl
import vn.mibetec.R

/**
 * From the launcher, for an approved courier: the home (the map home, whose orders button opens
 * its Active and Completed tabs): the completed orders; an active order's route in a navigator app; and the available
 * orders of the order tabs that the home opens for a courier under review (and their filters), who may take none until approved,
 * then takes one from its page, which the tabs then list as active.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** The device is online (the available orders load only then). */
    private fun online() {
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** Signs the courier of [phone] in, has the operator approve them, and waits for the regions that the start loads. */
    private fun signInApproved(phone: String) {
        online()
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        val courier = app.authorizationManager.currentCourier!!
        courier.update()
        ProgramStart.until("approval") { courier.model.isApproved }
        ProgramStart.regions()
    }

    private fun shows(activity: FragmentActivity, text: String) = text in ProgramStart.texts(activity.window.decorView).joinToString()

    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    @Test
    fun theMapHomeOpensTheOrderTabs() {
        online()
        // a courier with no middle name: the home names them "Surname Name"
        val home = ProgramStart.home(server, "79990005511", RegistrationParam.NAME to "Anil", RegistrationParam.SURNAME to "Kumar")
        assertTrue(home.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is GetTaxiHomeFragment)
        ProgramStart.until("the courier's name") { home.findViewById<TextView>(R.id.courierFullName).text.isNotBlank() }
        assertEquals("Kumar Anil", home.findViewById<TextView>(R.id.courierFullName).text.trim())
        assertTrue(home.findViewById<View>(R.id.switcher).isShown)
        home.findViewById<View>(R.id.orders).performClick()
        ProgramStart.until("the order tabs") { shows(home, "Active") && shows(home, "Completed") }
    }

    /** The server's words for the app's strings load as the app starts: the order tabs' title reads them. */
    @Test
    fun theServersWordsTitleTheOrderTabs() {
        signInApproved("79990005533")
        // the server renames the order tabs; the app starts again (as after a restart)
        server.backend.setTranslation("activity_title_orders", "My deliveries")
        app.resetComponent()
        val strings = (app.component as DaggerApplicationComponent).stringResources
        ProgramStart.until("the server's words") { strings.getString(R.string.activity_title_orders) == "My deliveries" }
        val home = ProgramStart.startLauncher() as FragmentActivity
        home.findViewById<View>(R.id.orders).performClick()
        ProgramStart.until("the order tabs' title") { shows(home, "My deliveries") }
    }

    /** Opens the available order shown at [address] on the home, takes it from its page and returns the page. */
    private fun takeFromItsPage(home: FragmentActivity, address: String): OrderDetailsActivity {
        val page = openFromList(home, address) as OrderDetailsActivity
        ProgramStart.until("the order's page") { ProgramStart.shown(page.window.decorView, app.getString(R.string.accept)) != null }
        ProgramStart.tap(page.window.decorView, app.getString(R.string.accept))
        shadowOf(Looper.getMainLooper()).idle()
        // the courier's first order is confirmed first
        (ProgramStart.shown(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.accept)) as Button).performClick()
        return page
    }

    private fun listed(home: FragmentActivity, address: String) = ProgramStart.shown(home.window.decorView, address) != null

    @Test
    fun anAvailableOrderIsTakenFromItsPage() {
        server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        server.backend.setOrderRequirements(server.backend.placeOrder("Furniture", "Petrovka 5"), 1, false, null)
        server.backend.setOrderFiltersLogicEnabled(true)
        online()
        val home = orderTabsUnderReview(server, "79990005533")
        // the courier scrolls down to a row below the page's end
        val seen = mutableSetOf<String>()
        ProgramStart.until("both orders listed") {
            listOf("Tverskaya 1", "Petrovka 5").filterTo(seen) { listed(home, it) }.size == 2 || false.also { ProgramStart.scrollDown(home.window.decorView) }
        }
        // an order's price on the list: the courier's pay that its page totals (₹100, and ₹40 an address)
        var row = ProgramStart.shown(home.window.decorView, "Tverskaya 1")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        assertTrue(ProgramStart.texts(row).toString(), "₹180" in ProgramStart.texts(row))
        // the tabs' filter button (the server offers order filters) opens the filters; the one chosen is saved for the list
        ProgramStart.until("the filter button") { home.findViewById<View>(R.id.filtersButton).isShown }
        home.findViewById<View>(R.id.filtersButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (home.supportFragmentManager.findFragmentByTag("filters_selection") as DialogFragment).requireDialog()
        val filters = dialog.window!!.decorView
        ProgramStart.until("the filters") { ProgramStart.shown(filters, "Orders on foot") != null }
        // with the buyout filter on, its editor gives way to the list: Reset and Save are drawn whole, at their full height
        ProgramStart.tap(filters, "Buyout up to")
        ProgramStart.type(filters.findViewById(R.id.buyoutAmountInput), "500")
        ProgramStart.tap(filters, app.getString(R.string.done))
        shadowOf(Looper.getMainLooper()).idle()
        for (button in listOf(R.string.courier_order_filters_cancel_button, R.string.courier_order_filters_save_button)) {
            val drawn = ProgramStart.drawnWhole(dialog, app.getString(button))
            assertTrue(drawn.text.toString(), drawn.height >= drawn.minHeight)
        }
        ProgramStart.tap(filters, "Orders on foot")
        ProgramStart.tap(filters, app.getString(R.string.courier_order_filters_save_button))
        ProgramStart.until("the filter saved") {
            OrderFilterRepositoryFactory().create(RetrofitApiProvider.getInstance()).fetchFilters().blockingGet()
                .single { it.name == "Orders on foot" }.isApplied
        }
        approvedOnTheTabs(server, "79990005533", home)
        // the tabs, shown again, load the list anew: the order that needs a car is left out
        ProgramStart.until("the order by car left out") { listed(home, "Tverskaya 1") && !listed(home, "Petrovka 5") }
        takeFromItsPage(home, "Tverskaya 1")
        val active = home.supportFragmentManager.find(ActiveOrdersListFragment::class.java)!!
        ProgramStart.until("the order in the active tab") { "Tverskaya 1" in ProgramStart.texts(active.requireView()) }
    }

    /**
     * A courier under review sees the available orders on the order tabs that the home opens, on the list and, with the
     * map on, on the map, whose button brings it back over the orders once moved; goes to the profile and back to the
     * tabs, and again; but may take none.
     */
    @Test
    fun aCourierUnderReviewMayNotTakeAnAvailableOrder() {
        val id = anOrderForTheMap()
        val home = orderTabsUnderReview(server, "79990005555")
        ProgramStart.until("the order listed") { listed(home, "Tverskaya 1") }
        assertTrue(!home.findViewById<View>(R.id.messageButton).isShown)
        val google = availableOrdersMap(home).childFragmentManager.fragments.single() as SupportMapFragment
        fun <T> onTheMap(block: (GoogleMap) -> T): T {
            var result: T? = null
            google.getMapAsync { result = block(it) }
            shadowOf(Looper.getMainLooper()).idle()
            return result!!
        }
        val overOrders = onTheMap { it.cameraPosition.target }
        // the courier moves the map a little; its button, shown beside the switch, brings it back over the orders
        onTheMap { it.moveCamera(CameraUpdateFactory.newLatLng(LatLng(overOrders.latitude + 0.001, overOrders.longitude))) }
        val button = home.findViewById<View>(R.id.floatingActionButton)
        assertTrue(button.isShown && button.width > 0)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(overOrders.latitude, onTheMap { it.cameraPosition.target.latitude }, 1e-9)
        home.findViewById<View>(R.id.stateButton).performClick()
        // the courier opens the profile with the bar's profile button, and the tabs, shown again, send a courier under
        // review there once a run (the start's first tabs did; here a new run's); back from each, twice, the tabs show again
        repeat(2) {
            home.findViewById<View>(R.id.profileButton).performClick()
            backFromTheProfile(home)
            ApprovalStatusTracker.getInstance().isSuppressed = false
            ProgramStart.leaveAndComeBack(home)
            backFromTheProfile(home)
        }
        val page = openFromList(home, "Tverskaya 1")
        ProgramStart.until("the order's page") { ProgramStart.shown(page.window.decorView, app.getString(R.string.accept)) != null }
        ProgramStart.tap(page.window.decorView, app.getString(R.string.accept))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getString(R.string.cannot_accept_title) in ProgramStart.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals("available", server.backend.orderStatus(id))
    }

    /** A client's order, with the available orders' map on, and the device online; returns the order's id. */
    private fun anOrderForTheMap(): Long = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2").also {
        server.backend.setClientConfig("is_available_order_map_enabled", "true")
        online()
    }

    /** The available orders' map that [home]'s list/map switch shows, once it shows the one order placed. */
    private fun availableOrdersMap(home: FragmentActivity): GoogleMapWrapperFragment {
        val switch = home.findViewById<View>(R.id.stateButton)
        ProgramStart.until("the list/map switch") { switch.isShown && switch.width > 0 }
        switch.performClick()
        val map = { ProgramStart.fragments(home).filterIsInstance<GoogleMapWrapperFragment>().singleOrNull() }
        ProgramStart.until("the order on the map") { map()?.markers?.size == 1 }
        return map()!!
    }

    /** An approved courier taps an available order's marker where the map draws it: its card comes up, whose Accept takes it. */
    @Test
    fun anAvailableOrderIsTakenFromTheMap() {
        val id = anOrderForTheMap()
        val home = orderTabsUnderReview(server, "79990005577")
        approvedOnTheTabs(server, "79990005577", home)
        ProgramStart.until("the order listed") { listed(home, "Tverskaya 1") }
        val map = availableOrdersMap(home)
        val google = map.childFragmentManager.fragments.single() as SupportMapFragment
        var marker: Point? = null
        google.getMapAsync { marker = it.projection.toScreenLocation(map.markers.single().second.position) }
        shadowOf(Looper.getMainLooper()).idle()
        // the finger touches the marker's icon just above the point it marks
        val origin = IntArray(2).also(google.requireView()::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, origin[0] + marker!!.x - 1f, origin[1] + marker!!.y - 1f, 0))
        }
        val accept = home.findViewById<View>(ViewIds.acceptButton)
        ProgramStart.until("the order's card") { accept.isShown }
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.tapInDialog(app.getString(R.string.accept))
        ProgramStart.until("the order taken") { server.backend.orderStatus(id) != "available" }
    }

    /** The phone's back key on the profile that [home]'s flow shows brings the order tabs back, with their list. */
    private fun backFromTheProfile(home: FragmentActivity) {
        ProgramStart.until("the profile") { home.findViewById<View>(R.id.ll_settings)?.isShown == true }
        @Suppress("DEPRECATION") home.onBackPressed()
        ProgramStart.until("the order tabs' list") { listed(home, "Tverskaya 1") && shows(home, app.getString(R.string.tab_completed)) }
    }

    /** The route of an active order opened from the home's active tab goes to the navigator app chosen in the app's dialogs. */
    @Test
    fun anActiveOrdersRouteOpensInTheChosenNavigator() {
        signInApproved("79990005544")
        take(server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2"))
        val page = openFromList(orderTabs(ProgramStart.startLauncher() as FragmentActivity, OrderPage.ACTIVE), "Tverskaya 1")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        ProgramStart.until("the route row") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            ProgramStart.shown(list, app.getString(R.string.map_show_full_route)) != null
        }
        ProgramStart.tap(list, app.getString(R.string.map_show_full_route))
        shadowOf(Looper.getMainLooper()).idle()
        val select = page.supportFragmentManager.findFragmentByTag("navigator_type_fragment") as NavigatorSelectFragment
        val navigators = select.requireView().findViewById<RecyclerView>(ViewIds.list)
        navigators.measure(0, 0)
        navigators.layout(0, 0, 1000, 1000)
        // a route is offered only to the navigators that draw routes: Google Maps
        assertEquals(1, navigators.adapter!!.itemCount)
        navigators.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val proposal = page.supportFragmentManager.findFragmentByTag("default_navigator_proposal_dialog") as NavigatorProposalFragment
        // the courier reads the whole proposal and taps Open where it is drawn
        ProgramStart.drawnWhole(proposal.requireDialog(), app.getString(R.string.navigator_proposal_auto_select))
        ProgramStart.drawnWhole(proposal.requireDialog(), app.getString(R.string.navigator_proposal_select_and_mark_default))
        ProgramStart.tapWhereDrawn(proposal.requireDialog(), app.getString(R.string.navigator_proposal_select))

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("com.google.android.apps.maps", opened.`package`)
        assertEquals("/maps/dir/", opened.data!!.path)
        assertEquals("55.75,37.61", opened.data!!.getQueryParameter("origin"))
        assertEquals("55.76,37.61", opened.data!!.getQueryParameter("destination"))
    }

    private fun take(id: Long) = RetrofitApiProvider.getInstance().createApi(TakeOrderApi::class.java)
        .take(TakeOrderRequest("$id", null, null, false)).blockingAwait()

    @Test
    fun aCompletedOrderIsListedInTheOrderTabs() {
        signInApproved("79990005522")
        val done = server.backend.placeOrder("Flowers", "Lenina 3")
        take(done)
        val point = "${done * 100}"
        RetrofitApiProvider.getInstance().createApi(Api::class.java).commitCheckInQrCode(CommitCheckInCodeReq("$done", point,
            "2026-01-01T10:00:00Z", null, null, null, null, null, server.backend.checkinCodeFor(point))).execute()

        // the map home's order tabs hold the completed list beside the active one
        val home = orderTabs(ProgramStart.startLauncher() as FragmentActivity, OrderPage.COMPLETED)
        ProgramStart.until("the completed order") { shows(home, "Lenina 3") }
        // the time of the last update is the list's label, and no alert shows it as an error
        val completed = home.supportFragmentManager.find(CompletedOrdersListFragment::class.java)!!.requireView()
        assertTrue(completed.findViewById<TextView>(R.id.pull_to_refresh_sub_text).text.startsWith(app.getString(R.string.last_update)))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    /** A courier who signs in after another signed out of the profile sees none of the other's orders in the order tabs. */
    @Test
    fun theNextCourierSeesNoneOfTheOrdersBefore() {
        signInApproved("79990005533")
        val profile = ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity)
        take(server.backend.placeOrder("Flowers", "Lenina 3"))
        val home = orderTabs(ProgramStart.startLauncher() as FragmentActivity, OrderPage.ACTIVE)
        ProgramStart.until("the active order") { shows(home, "Lenina 3") }
        ProgramStart.logOut(profile)
        // the next courier's order, taken before the app signs them in
        server.signIn("79990005544")
        server.backend.setCourierStatus("79990005544", "approved")
        take(server.backend.placeOrder("Books", "Pushkina 5"))
        signInApproved("79990005544")
        // the home of a courier with an active order opens on the order tabs
        val next = ProgramStart.startLauncher() as FragmentActivity
        ProgramStart.until("the next courier's order") { shows(next, "Pushkina 5") }
        assertFalse(shows(next, "Lenina 3"))
    }

    /** The available order at [address], hidden from [home]'s order tabs as the courier does: long-pressed, then archived. */
    private fun hide(home: FragmentActivity, address: String) {
        ProgramStart.until("the order listed") { listed(home, address) }
        var row = ProgramStart.shown(home.window.decorView, address)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performLongClick()
        ProgramStart.until("the archive button") { home.findViewById<View>(R.id.arhiveButton).isShown }
        home.findViewById<View>(R.id.arhiveButton).performClick()
        ProgramStart.until("the order hidden") { !listed(home, address) }
    }

    /**
     * An available order that a courier hid from the order tabs, then signed out, is listed to the next courier, also
     * once they hide another.
     */
    @Test
    fun theNextCourierSeesTheOrderHiddenBefore() {
        server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        server.backend.placeOrder("Flowers", "Petrovka 5")
        online()
        val home = orderTabsUnderReview(server, "79990005566")
        hide(home, "Tverskaya 1")
        home.findViewById<View>(R.id.profileButton).performClick()
        ProgramStart.until("the profile") { home.findViewById<View>(R.id.ll_settings)?.isShown == true }
        ProgramStart.logOut(home)
        // the next courier's device, checked before the app signs them in
        server.backend.enrol("79990005577")
        server.backend.setDeviceStatus("79990005577", "approved")
        ProgramStart.signIn(server, "79990005577")
        ProgramStart.regions()
        val next = ProgramStart.startLauncher() as FragmentActivity
        ProgramStart.until("the order hidden before") { listed(next, "Tverskaya 1") }
        hide(next, "Petrovka 5")
        ProgramStart.until("the order hidden before, still") { listed(next, "Tverskaya 1") }
    }

    /**
     * A courier under review whose notifications are off: held on the waiting page first (the home that hands
     * them on to it closes), then shown the order tabs, they are asked there to turn them on.
     */
    @Test
    fun theOrderTabsThatStayAskForTheNotifications() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = orderTabsUnderReview(server, "79990005588")
        val title = app.getString(R.string.enable_notifications_title)
        fun alerts() = ShadowDialog.getShownDialogs().filter { it.isShowing && title in ProgramStart.texts(it.window!!.decorView) }
        ProgramStart.until("the notifications alert") { alerts().isNotEmpty() }
        // the one asked is the tabs' that stay: the home that closed for the waiting page asked nothing, so stored nothing
        assertEquals(listOf<Any>(home), alerts().map { (it.context as ContextWrapper).baseContext })
    }

    /** The operator's message, read from the order tabs' messages button: back on the tabs, the button shows no badge. */
    @Test
    fun theMessagesReadLeaveTheOrderTabsNoBadge() {
        val home = orderTabsUnderReview(server, "79990005599") { server.backend.messageCourier("79990005599", "Your documents are approved") }
        val tabsAsked = System.currentTimeMillis()
        fun badge() = allViews(home.window.decorView).filterIsInstance<BadgeView>().single { it.id == R.id.messagesButton && it.isShown }
        badge().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val messages = ProgramStart.start(shadowOf(home).nextStartedActivity)
        assertTrue(messages is MessagesActivity)
        // Android tells the network callbacks of the network there (Robolectric does not on its own): the messages load
        online()
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        ProgramStart.until("the message read") { server.backend.unreadMessagesOf("79990005599") == 0L }
        // the courier reads a while: the tabs ask for the messages again only 15 s after they last asked
        ProgramStart.until("a while") { System.currentTimeMillis() - tabsAsked > 15_000 }
        // back on the tabs, the messages' answer comes after the courier's record, whose refresh redraws the count they hold
        val (asked, answer) = CountDownLatch(1) to CountDownLatch(1)
        server.backend.holdAnswers("notifications", asked, answer)
        messages.finish()
        ProgramStart.leaveAndComeBack(home)
        val courier = app.authorizationManager.currentCourier!!
        ProgramStart.until("the courier's record") { asked.count == 0L && !courier.isUpdateInProgress }
        answer.countDown()
        // the badge goes on the messages' answer, within seconds (not at the waiting page's one refresh of the courier, 30 s after it showed)
        val released = System.currentTimeMillis()
        ProgramStart.until("the messages' answer") { !badge().badgeVisible || System.currentTimeMillis() - released > 8_000 }
        assertFalse(badge().badgeVisible)
    }

    /** The buyout filter's editor offers the operator's seven amounts, more than one row holds: each is drawn whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the amounts' text has its real width only when drawn natively
    fun eachBuyoutAmountOfferedIsDrawnWhole() {
        val (dialog, amounts) = buyoutAmounts("79990005599")
        for (i in 0 until amounts.childCount) ProgramStart.drawnWhole(dialog, (amounts.getChildAt(i) as TextView).text.toString())
    }

    /** The buyout filter's editor, opened from the order tabs of [phone], and its seven amounts. */
    private fun buyoutAmounts(phone: String): Pair<android.app.Dialog, android.view.ViewGroup> {
        server.backend.setOrderFiltersLogicEnabled(true)
        server.backend.setClientConfig("courier_order_filters_max_buyout_options", "500,1000,2000,5000,10000,20000,50000")
        online()
        val home = orderTabsUnderReview(server, phone)
        ProgramStart.until("the filter button") { home.findViewById<View>(R.id.filtersButton).isShown }
        home.findViewById<View>(R.id.filtersButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (home.supportFragmentManager.findFragmentByTag("filters_selection") as DialogFragment).requireDialog()
        ProgramStart.until("the filters") { ProgramStart.shown(dialog.window!!.decorView, "Buyout up to") != null }
        ProgramStart.tap(dialog.window!!.decorView, "Buyout up to")
        val amounts = dialog.window!!.decorView.findViewById<android.view.ViewGroup>(R.id.buyoutAmountsFlexbox)
        ProgramStart.until("the amounts") { amounts.childCount == 7 }
        shadowOf(Looper.getMainLooper()).idle()
        return dialog to amounts
    }

    /** The buyout amount picked is drawn unlike the others; after another is picked, only that one is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBuyoutAmountPickedIsDrawnUnlikeTheOthers() {
        val (dialog, amounts) = buyoutAmounts("79990005601")
        // the colour each amount is drawn in beside its text, inside its edge
        fun ground(view: View) = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { view.draw(android.graphics.Canvas(it)) }.getPixel(view.paddingLeft / 2, view.height / 2)
        for (picked in listOf(1, 4)) {
            ProgramStart.tapWhereDrawn(dialog, (amounts.getChildAt(picked) as TextView).text.toString())
            val grounds = (0 until amounts.childCount).map { ground(amounts.getChildAt(it)) }
            val others = grounds.filterIndexed { i, _ -> i != picked }.toSet()
            assertEquals("the amounts not picked: $grounds", 1, others.size)
            assertFalse("the amount picked, $picked: $grounds", grounds[picked] in others)
        }
    }

    /** In India the home asks the GST question first; a courier who left and came back answers it once. */
    @Test
    fun theGstQuestionIsAnsweredOnceAfterComingBack() {
        ProgramStart.chooseCountry(Country.IN)
        val home = ProgramStart.home(server, "79990005606")
        fun asked() = ProgramStart.fragments(home).count { it is GoodsAndServicesTaxAgreementFragment }
        ProgramStart.until("the GST question") { asked() > 0 }
        ProgramStart.leaveAndComeBack(home)
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.acceptButton).performClick()
        ProgramStart.until("the home") { asked() == 0 }
    }

    /** The order tabs' status button offers the courier's two statuses by name; the one picked is the server's. */
    @Test
    fun theStatusPickedIsTheOneItsItemNames() {
        val home = orderTabsUnderReview(server, "79990005600")
        for ((status, working) in listOf("Working" to "true", "Not working" to "false")) {
            // (The button is back once the app has taken the server's answer: a status it holds is not sent again.)
            ProgramStart.until("the status button") { home.findViewById<View>(R.id.statusButton).isShown }
            home.findViewById<View>(R.id.statusButton).performClick()
            val picker = Shadow.extract<ShadowWindowManagerImpl>(home.windowManager).views.filterIsInstance<StatusPicker>().single()
            ProgramStart.tap(picker, status)
            ProgramStart.until("$status on the server") { server.backend.courierField("79990005600", "is_working") == working }
        }
    }

    /**
     * At the default 320 dp screen the order tabs, the home's root, show no back arrow (there it would only close
     * the app), so their bar draws its title whole, on one line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title has its real width only when drawn natively
    fun theHomesTitleIsDrawnWhole() {
        val home = orderTabsUnderReview(server, "79990005602")
        ProgramStart.until("the bar's buttons") { home.findViewById<View>(R.id.statusButton).isShown }
        shadowOf(Looper.getMainLooper()).idle()
        val title = ProgramStart.shown(home.window.decorView, app.getString(R.string.activity_title_orders)) as TextView
        assertEquals("\"${title.text}\" in ${title.width} px", 1, title.layout.lineCount)
    }
}
