package com.zenberel.delivery.ui.root

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.delivery.requests.CommitCheckInCodeReq
import app.network.RetrofitApiProvider
import requests.Api
import available.items.LegacyOrderListApi
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.navigation.OrdersScreenFactory
import com.zenberel.delivery.ui.gett.home.GetTaxiHomeFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import vn.mibetec.R

/**
 * Jobs 8-10 from the launcher, for an approved courier: the home (the map home, whose orders button opens the order
 * tabs), the order tabs that the home's screen factory makes: the available orders, where an order is taken from its
 * page, and the completed orders.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    /** Signs the courier of [phone] in, has the operator approve them, and loads their regions as the home reads them. */
    private fun signInApproved(phone: String) {
        // the device is online
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        val courier = app.authorizationManager.currentCourier!!
        courier.update()
        ProgramStart.until("approval") { courier.model.isApproved }
        val regions = (app.component as DaggerApplicationComponent).regionProvider
        regions.refresh()
        ProgramStart.until("regions") { regions.getRegions().isNotEmpty() }
    }

    private fun shows(activity: FragmentActivity, text: String) = text in ProgramStart.texts(activity.window.decorView).joinToString()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The home, opened on the page that the home's own screen factory makes for [page]. */
    private fun homeOn(page: OrderPage): FragmentActivity {
        val home = ProgramStart.startLauncher() as FragmentActivity
        val root = home.supportFragmentManager.fragments.single() as RootFlowFragment
        root.cicerone.router.navigateTo(OrdersScreenFactory().getOrdersForPage(page))
        return home
    }

    @Test
    fun theMapHomeOpensTheOrderTabs() {
        signInApproved("79990005511")
        val home = ProgramStart.startLauncher() as FragmentActivity
        assertTrue(home.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is GetTaxiHomeFragment)
        assertTrue(home.findViewById<View>(R.id.switcher).isShown)
        home.findViewById<View>(R.id.orders).performClick()
        ProgramStart.until("the order tabs") { shows(home, "Active") && shows(home, "Completed") }
    }

    /** Opens the available order shown at [address] on the home, takes it from its page and returns the page. */
    private fun takeFromItsPage(home: FragmentActivity, address: String): OrderDetailsActivity {
        ProgramStart.until("the available order") { shows(home, address) }
        var item = find(home.window.decorView, address)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = ProgramStart.start(shadowOf(home).nextStartedActivity) as OrderDetailsActivity
        ProgramStart.until("the order's page") { find(page.window.decorView, app.getString(R.string.accept)) != null }
        var button = find(page.window.decorView, app.getString(R.string.accept))!!
        while (!button.isClickable) button = button.parent as View
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the courier's first order is confirmed first
        (find(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.accept)) as Button).performClick()
        return page
    }

    @Test
    fun anAvailableOrderIsTakenFromItsPage() {
        signInApproved("79990005533")
        server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        takeFromItsPage(homeOn(OrderPage.AVAILABLE_ORDERS), "Tverskaya 1")
        val active = RetrofitApiProvider.getInstance().createApi(LegacyOrderListApi::class.java)
        ProgramStart.until("the order taken") { "Tverskaya 1" in active.queryActiveOrders(10).blockingGet().string() }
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

        // the order tabs hold the completed list beside the active one
        val home = homeOn(OrderPage.ACTIVE)
        ProgramStart.until("the completed order") { shows(home, "Lenina 3") }
    }
}
