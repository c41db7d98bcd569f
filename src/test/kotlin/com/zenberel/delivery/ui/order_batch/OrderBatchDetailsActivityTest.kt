package com.zenberel.delivery.ui.order_batch

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core2.ViewIds
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/** Job 13: a batch's details open from its link, and accepting it makes it the courier's active batch. */
@RunWith(RobolectricTestRunner::class)
class OrderBatchDetailsActivityTest {

    @get:Rule
    val server = BackendRule()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun clickDialogButton(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        fun find(view: View): Button? = when {
            view is Button && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /** The approved courier of [phone] signs in and opens batch [batchId] from the intent the app builds for it. */
    private fun open(phone: String, batchId: Long): Activity {
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        // The courier's region (the batch's times are shown in the region's zone).
        ProgramStart.regions()
        return ProgramStart.start(OrderBatchDetailsActivity.createIntent(context, batchId, null))
    }

    private fun accept(activity: Activity) {
        val accept = activity.findViewById<Button>(ViewIds.primaryActionButton)
        waitFor { accept.isShown }
        accept.performClick()
        clickDialogButton(context.getString(R.string.order_batch_details_accept_warning_confirm))
        waitFor { activity.findViewById<Button>(ViewIds.dangerActionButton).isShown }
    }

    @Test
    fun acceptingABatchMakesItActive() {
        val batchId = server.backend.placeBatch(arrayOf("Tverskaya 1", "Arbat 2"), arrayOf("Lenina 3"))
        val activity = open("79990007788", batchId)
        waitFor { activity.findViewById<Button>(ViewIds.primaryActionButton).isShown }
        assertTrue(activity.findViewById<TextView>(ViewIds.titleView).text.contains(batchId.toString()))

        accept(activity)
        assertEquals(1, server.backend.activeBatchCount("79990007788"))
    }

    /** Abandoning asks for a reason first; once one is chosen, the batch leaves the courier and is offered again. */
    @Test
    fun anAbandonedBatchIsOfferedAgain() {
        val phone = "79990007799"
        val activity = open(phone, server.backend.placeBatch(arrayOf("Tverskaya 1")))
        accept(activity)

        activity.findViewById<Button>(ViewIds.dangerActionButton).performClick()
        clickDialogButton(context.getString(R.string.order_batch_details_abandon_warning_confirm))
        waitFor { activity.findViewById<View>(ViewIds.reasonsContainer)?.isShown == true }
        activity.findViewById<View>(ViewIds.abandonButton).performClick()
        assertEquals(1, server.backend.activeBatchCount(phone))

        activity.findViewById<ViewGroup>(ViewIds.reasonsList).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(ViewIds.abandonButton).performClick()
        waitFor { server.backend.activeBatchCount(phone) == 0L }
    }
}
