package com.zenberel.delivery.ui.contract

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.ui.FullscreenImageActivity
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * Job 19: a signed-in courier on a shift sees its route on the home's route page (the page that OrdersPagerAdapter
 * makes for OrderPage.ROUTE), and takes an offered order into the route from there.
 */
@RunWith(RobolectricTestRunner::class)
class RouteDetailsFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990005566"

    /** Signs in, starts a shift with a route and an order offered to it, and opens the route page, as the home's tabs hold it. */
    private fun openRoutePage(): FragmentActivity {
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        server.backend.startShift(phone, "regular")
        server.backend.routeOrder(phone, "Flowers", "Tverskaya 1", "Arbat 2")
        server.backend.offerOrder(phone, "Books", "Petrovka 3")
        // the courier's regions, as the app's start loads them (the route's times are in the region's zone)
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider
        regions.refresh()
        ProgramStart.until("the regions") { runCatching { regions.currentRegion }.isSuccess }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val home = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, RouteDetailsFragment()).commitNow()
        ProgramStart.until("the route") { "Arbat 2" in ProgramStart.texts(home.window.decorView) }
        return home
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

    @Test
    fun anOfferedOrderTakenByHandJoinsTheRoute() {
        val home = openRoutePage()
        assertEquals("1", home.findViewById<TextView>(R.id.counter).text.toString())
        home.findViewById<View>(R.id.newSelviRaOrdersView).performClick()

        val orders = ProgramStart.start(shadowOf(home).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        orders.findViewById<RecyclerView>(R.id.selviRaOrdersRecycler).itemShowing("Petrovka 3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        orders.findViewById<View>(R.id.selectMeToAssignButton).performClick()
        ProgramStart.until("the order taken") { orders.isFinishing }
        assertEquals(listOf("Tverskaya 1", "Arbat 2", "Petrovka 3"), server.backend.routeOf(phone))
    }
}
