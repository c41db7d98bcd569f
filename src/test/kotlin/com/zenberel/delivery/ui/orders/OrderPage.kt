package com.zenberel.delivery.ui.orders

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.core2.ViewIds
import appconfig.AppConfigProvider
import app.network.RetrofitApiProvider
import com.google.android.material.tabs.TabLayout
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.root.OrdersFragment
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * Has an approved courier take a client's order (Tverskaya 1 -> Arbat 2; with [takingAmount], Arbat 2 -> Tverskaya 1,
 * whose recipient pays it on delivery) and opens its page from the launcher's home: its Active tab (the home's orders
 * button opens the order tabs); [placed] sees the order's id before it is taken. [points]: how many of its addresses.
 */
fun BackendRule.openTakenOrder(takingAmount: String? = null, points: Int = 2, placed: (Long) -> Unit = {}): OrderDetailsActivity {
    takeOrder(takingAmount, points, placed)
    val home = ProgramStart.startLauncher() as FragmentActivity
    home.findViewById<View>(R.id.orders).performClick()
    val page = openFromList(home, "Tverskaya 1") as OrderDetailsActivity
    // the order comes from the server on a background thread
    ProgramStart.until("the order's page") { "Documents" in ProgramStart.texts(page.window.decorView).joinToString() }
    return page
}

/** The approved courier of 79990003344 takes the client's order that [openTakenOrder] opens. Returns its id. */
fun BackendRule.takeOrder(takingAmount: String? = null, points: Int = 2, placed: (Long) -> Unit = {}): Long {
    ProgramStart.registerApproved(this, "79990003344")
    val id = if (takingAmount == null) backend.placeOrder("Documents", *listOf("Tverskaya 1", "Arbat 2").take(points).toTypedArray())
        else backend.placeOrderPaidOnDelivery("Documents", takingAmount, "Arbat 2", "Tverskaya 1")
    placed(id)
    RetrofitApiProvider.getInstance().createApi(TakeOrderApi::class.java).take(TakeOrderRequest("$id", null, null, false)).blockingAwait()
    return id
}

/** Opens the item shown at [text] in the [home]'s lists: the screen that the home starts for it. */
fun openFromList(home: FragmentActivity, text: String): FragmentActivity {
    ProgramStart.until(text) { ProgramStart.shown(home.window.decorView, text) != null }
    var item = ProgramStart.shown(home.window.decorView, text)!!
    while (item.parent !is RecyclerView) item = item.parent as View
    item.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return ProgramStart.start(shadowOf(home).nextStartedActivity) as FragmentActivity
}

/** The order tabs that the map [home]'s orders button opens, on [page], the Active or the Completed tab, as tapped. */
fun orderTabs(home: FragmentActivity, page: OrderPage): FragmentActivity {
    home.findViewById<View>(R.id.orders).performClick()
    ProgramStart.until("the order tabs") { home.findViewById<TabLayout>(R.id.indicator)?.tabCount == 2 }
    home.findViewById<TabLayout>(R.id.indicator).getTabAt(listOf(OrderPage.ACTIVE, OrderPage.COMPLETED).indexOf(page))!!.view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return home
}

/**
 * The launcher's home of the courier of [phone], signed in and not yet approved, on the order tabs (OrdersFragment) that
 * the home opens for such a courier: the operator turns the waiting page off in the client config and checks the
 * device ([prepare] runs then); the courier, held on the waiting page, opens its help's about page, which loads the
 * client config; the launcher, started again, shows the tabs.
 */
fun orderTabsUnderReview(server: BackendRule, phone: String, prepare: () -> Unit = {}): FragmentActivity {
    server.backend.setClientConfig("is_waiting_page_enabled", "false")
    ProgramStart.signIn(server, phone)
    server.backend.setDeviceStatus(phone, "approved")
    prepare()
    ProgramStart.regions()
    val waiting = ProgramStart.startLauncher() as WaitingPageActivity
    waiting.findViewById<ViewGroup>(ViewIds.activityBar).children.filterIsInstance<ImageButton>().last().performClick()
    ProgramStart.fromHelpMenu(ProgramStart.start(shadowOf(waiting).nextStartedActivity), "About the app")
    ProgramStart.until("the client config") { !AppConfigProvider.instance().clientConfig.isWaitingPageEnabled }
    waiting.finish()
    val home = ProgramStart.startLauncher() as FragmentActivity
    ProgramStart.until("the order tabs") { ProgramStart.fragments(home).any { it is OrdersFragment } }
    return home
}

/**
 * The operator approves the courier of [phone] while [home] shows the order tabs; the courier leaves the app and comes
 * back, and the tabs, shown again, read the courier's record from the server (OrdersPresenter.attachView).
 */
fun approvedOnTheTabs(server: BackendRule, phone: String, home: FragmentActivity) {
    // an update already on its way read the record before the approval, and the come-back's would join it
    ProgramStart.until("the courier's last update") { !AuthorizationManager.getInstance().currentCourier!!.isUpdateInProgress }
    server.backend.setCourierStatus(phone, "approved")
    ProgramStart.leaveAndComeBack(home)
    ProgramStart.until("the approval") { AuthorizationManager.getInstance().currentCourier!!.model.isApproved }
}
