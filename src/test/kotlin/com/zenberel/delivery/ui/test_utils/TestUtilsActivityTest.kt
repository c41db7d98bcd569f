package com.zenberel.delivery.ui.test_utils

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.order_popup.view.refuseOffer
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import country.CountryStore
import ru.mibetec.base.model.network.Consts
import vn.mibetec.R

/**
 * The dev menu (help's last item on a test build) points the app at another server, and resets the location
 * permission timer, after which the next screen asks a courier without location permission again.
 */
@RunWith(RobolectricTestRunner::class)
class TestUtilsActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun theDevMenuSetsTheApiAddress() {
        val app = RuntimeEnvironment.getApplication()
        // the home's help menu's last item on a test build
        val activity = ProgramStart.fromHelp(ProgramStart.home(server, "79990001188"), "Dev menu") as TestUtilsActivity
        val options = activity.findViewById<RecyclerView>(R.id.testUtilsList)
        ProgramStart.until("the options") { options.findViewHolderForAdapterPosition(0) != null }
        options.children.single { "API base url" in ProgramStart.texts(it) }.performClick()
        ProgramStart.until("the API address screen") { activity.supportFragmentManager.fragments.any { it is ApiUrlFragment && it.isResumed } }

        val urls = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val custom = urls.adapter!!.itemCount - 1
        urls.scrollToPosition(custom)
        ProgramStart.until("the custom domain") { urls.findViewHolderForAdapterPosition(custom) != null }
        urls.findViewHolderForAdapterPosition(custom)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText("courier-test.example:3000")
        fun ok(view: View): Button? = view as? Button ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::ok)
        ok(dialog.window!!.decorView)!!.performClick()
        // the address now in use is marked in the list
        fun mark() = urls.findViewHolderForAdapterPosition(custom)?.itemView?.findViewById<View>(R.id.selectedIcon)
        ProgramStart.until("the custom domain marked") { mark()?.isShown == true && !mark()!!.isLayoutRequested }
        assertTrue("${mark()!!.height} px", mark()!!.height > 0)
        activity.onBackPressed()

        assertEquals("http://courier-test.example:3000", Consts.getApiUrl(app, CountryStore.requireInstance().country))
    }

    /** The dev menu resets the location permission timer: the next screen asks a courier without location, not one with all. */
    @Test
    fun theDevMenusLocationTimerResetHasTheNextScreenAsk() {
        val app = RuntimeEnvironment.getApplication()
        val activity = ProgramStart.fromHelp(ProgramStart.home(server, "79990001199"), "Dev menu")
        val root = activity.window.decorView
        fun resetAndComeBack() {
            val item = "Reset location permission timer"
            ProgramStart.until(item) { ProgramStart.shown(root, item) != null || false.also { ProgramStart.scrollDown(root) } }
            ProgramStart.tap(root, item)
            ProgramStart.leaveAndComeBack(activity)
            // the screen asks once what its start handed on has run
            shadowOf(Looper.getMainLooper()).idle()
        }
        resetAndComeBack()
        val asked = ShadowDialog.getLatestDialog()
        assertTrue(asked.isShowing)
        assertTrue(app.getString(R.string.permissions_background_location_rationale_title) in ProgramStart.texts(asked.window!!.decorView))
        asked.dismiss()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        resetAndComeBack()
        assertSame(asked, ShadowDialog.getLatestDialog())
    }

    /** The dev menu's example order pop-up opens on the bundled sample order, its addresses listed to accept or refuse. */
    @Test
    fun theDevMenusExampleOrderPopupShowsTheSampleOrder() {
        val activity = ProgramStart.fromHelp(ProgramStart.home(server, "79990001177"), "Dev menu")
        val root = activity.window.decorView
        val item = "Show example OrderPopup"
        ProgramStart.until(item) { ProgramStart.shown(root, item) != null || false.also { ProgramStart.scrollDown(root) } }
        ProgramStart.tap(root, item)
        val popup = ProgramStart.start(shadowOf(activity).nextStartedActivity)
        ProgramStart.until("the sample order") { ProgramStart.shown(popup.window.decorView, "2 Example Street") != null }
        assertTrue(ProgramStart.texts(popup.window.decorView).containsAll(listOf("1 Example Street", "Accept", "Refuse")))
        // refused, the example ends with its countdown notification, whose timer (an hour's) would outlive the test
        refuseOffer(popup)
    }
}
