package com.zenberel.delivery.ui.orders

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import backend.BackendRule
import com.zenberel.delivery.ui.navigator.NavigatorProposalFragment
import com.zenberel.delivery.ui.navigator.NavigatorSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 17: the order's route goes to a navigator app chosen in the app's dialogs, as a route through its points. */
@RunWith(RobolectricTestRunner::class)
class OrderRouteNavigatorTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun theRouteOpensInTheChosenNavigator() {
        val page = server.openTakenOrder()
        page.showOrderOnMap()
        shadowOf(Looper.getMainLooper()).idle()
        val select = page.supportFragmentManager.findFragmentByTag("navigator_type_fragment") as NavigatorSelectFragment
        val list = select.requireView().findViewById<RecyclerView>(ViewIds.list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // a route is offered only to the navigators that draw routes: Google Maps
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val proposal = page.supportFragmentManager.findFragmentByTag("default_navigator_proposal_dialog") as NavigatorProposalFragment
        proposal.requireView().findViewById<TextView>(ViewIds.select).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("com.google.android.apps.maps", opened.`package`)
        assertEquals("/maps/dir/", opened.data!!.path)
        assertEquals("55.75,37.61", opened.data!!.getQueryParameter("origin"))
        assertEquals("55.76,37.61", opened.data!!.getQueryParameter("destination"))
    }
}
