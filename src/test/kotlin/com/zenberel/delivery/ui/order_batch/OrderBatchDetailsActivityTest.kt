package com.zenberel.delivery.ui.order_batch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core2.ViewIds
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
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

    @Test
    fun acceptingABatchMakesItActive() {
        val phone = "79990007788"
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        val batchId = server.backend.placeBatch(arrayOf("Tverskaya 1", "Arbat 2"), arrayOf("Lenina 3"))

        val context = RuntimeEnvironment.getApplication()
        // The regions the home loads once signed in (the batch's times are shown in the region's zone).
        val regions = ((context as DApplication).component as DaggerApplicationComponent).regionProvider
        regions.refresh()
        waitFor { regions.getRegions().isNotEmpty() }
        val activity = ProgramStart.start(OrderBatchDetailsActivity.createIntent(context, batchId, null))
        val accept = activity.findViewById<Button>(ViewIds.primaryActionButton)
        waitFor { accept.isShown }
        assertTrue(activity.findViewById<TextView>(ViewIds.titleView).text.contains(batchId.toString()))

        accept.performClick()
        clickDialogButton(context.getString(R.string.order_batch_details_accept_warning_confirm))
        waitFor { activity.findViewById<Button>(ViewIds.dangerActionButton).isShown }
        assertEquals(1, server.backend.activeBatchCount(phone))
    }
}
