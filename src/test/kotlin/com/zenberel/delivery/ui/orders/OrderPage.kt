package com.zenberel.delivery.ui.orders

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.network.RetrofitApiProvider
import com.google.android.material.tabs.TabLayout
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * Has an approved courier take a client's order (Tverskaya 1 -> Arbat 2) and opens
 * its page from the launcher's home: its Active tab (the home's orders button opens the order tabs); [placed] sees the order's id
 * before it is taken.
 */
fun BackendRule.openTakenOrder(placed: (Long) -> Unit = {}): OrderDetailsActivity {
    ProgramStart.registerApproved(this, "79990003344")
    val id = backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
    placed(id)
    RetrofitApiProvider.getInstance().createApi(TakeOrderApi::class.java).take(TakeOrderRequest("$id", null, null, false)).blockingAwait()
    val home = ProgramStart.startLauncher() as FragmentActivity
    home.findViewById<View>(R.id.orders).performClick()
    val page = openFromList(home, "Tverskaya 1") as OrderDetailsActivity
    // the order comes from the server on a background thread
    ProgramStart.until("the order's page") { "Documents" in ProgramStart.texts(page.window.decorView).joinToString() }
    return page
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
