package com.zenberel.delivery.ui.profile.gst

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormPresenter
import io.reactivex.plugins.RxJavaPlugins
import app.requisites.IndiaRequisites
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The GST form: opened from the profile's settings, filled in and saved to the server. */
@RunWith(RobolectricTestRunner::class)
class GoodsAndServicesTaxFormActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990005566"

    /** The form that the GST section of the profile's settings opens, from the launcher's home. */
    private fun open(): GoodsAndServicesTaxFormActivity {
        val profile = ProgramStart.profile(ProgramStart.home(server, phone))
        profile.findViewById<View>(R.id.ll_settings).performClick()
        val section = profile.getString(R.string.profile_section_goods_and_services_tax)
        ProgramStart.until("the GST section") { ProgramStart.shown(profile.window.decorView, section) != null }
        ProgramStart.tap(profile.window.decorView, section)
        val activity = ProgramStart.start(shadowOf(profile).nextStartedActivity) as GoodsAndServicesTaxFormActivity
        ProgramStart.until("the form") { (list(activity).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun list(activity: GoodsAndServicesTaxFormActivity): RecyclerView = activity.findViewById(R.id.recycler)

    /** The form's row at [position], scrolled into view as the courier scrolls to it. */
    private fun row(activity: GoodsAndServicesTaxFormActivity, position: Int): View {
        val recycler = list(activity)
        recycler.scrollToPosition(position)
        ProgramStart.until("row $position") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            recycler.findViewHolderForAdapterPosition(position) != null
        }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun save(activity: GoodsAndServicesTaxFormActivity) =
        ProgramStart.tap(activity.findViewById(R.id.bar), activity.getString(R.string.goods_and_services_tax_form_action_save))

    /** Marks the first year registered, with its income over the threshold, and types the GSTIN. */
    private fun fillIn(activity: GoodsAndServicesTaxFormActivity, gstin: String) {
        // Rows: header, caption, address, caption, the two years' registration, caption, GSTIN, certificate, caption,
        // the two years' income threshold, caption, the two years' tax return files.
        (row(activity, 4) as SwitchCompat).performClick()
        row(activity, 7).findViewById<EditText>(R.id.textInputEditText).setText(gstin)
        val threshold = row(activity, 10)
        threshold.findViewById<SwitchCompat>(R.id.switcher).performClick()
        threshold.findViewById<EditText>(R.id.input).setText("2500000")
    }

    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { ProgramStart.texts(it.window!!.decorView) }

    @Test
    fun fillsInAndSavesTheForm() {
        val activity = open()
        fillIn(activity, "27AAPFU0939F1Z5")
        save(activity)

        ProgramStart.until("the screen closed") { activity.isFinishing }
        val year = server.backend.gstReportOf(phone).getAsJsonArray("years").single().asJsonObject
        assertEquals("registered", year["registration_status"].asString)
        assertEquals("exceeded", year["threshold_status"].asString)
        assertEquals(2500000, year["amount"].asInt)
        val courier = (RuntimeEnvironment.getApplication() as DApplication).authorizationManager.currentCourier!!
        assertEquals("27AAPFU0939F1Z5", courier.getRequisiteValue(IndiaRequisites.gstinNumber))
    }

    @Test
    fun aGstinTheServerRefusesIsToldAndTheFormStays() {
        val activity = open()
        fillIn(activity, "27AAPFU0939")
        save(activity)

        val message = activity.getString(R.string.error_invalid_gstin)
        ProgramStart.until("the server's refusal") { message in dialogTexts() }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun leavingWithUnsavedChangesAsksToSaveFirst() {
        val activity = open()
        fillIn(activity, "27AAPFU0939F1Z5")
        @Suppress("DEPRECATION") activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.getString(R.string.goods_and_services_tax_form_message_save_before_close) in dialogTexts())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPickedTaxReturnFileIsSentWithTheReport() {
        val activity = open()
        row(activity, 13).performClick()
        // The help shown before the picker, then the document the courier picks.
        ProgramStart.until("the help") { activity.getString(R.string.goods_and_services_tax_form_pdf_upload_help) in dialogTexts() }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.ok))
        val pdf = java.io.File(activity.cacheDir, "return.pdf").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(pdf)))
        save(activity)

        ProgramStart.until("the screen closed") { activity.isFinishing }
        val year = server.backend.gstReportOf(phone).getAsJsonArray("years").single().asJsonObject
        assertTrue(java.net.URL(year["income_tax_return_file"].asString).readBytes().contentEquals(pdf.readBytes()))
    }

    /** A refused GSTIN cuts off the address save, held in its store of the courier until then: the refusal is told, and
     * the error that the cut-off save can no longer deliver reaches no uncaught-exception handler (the app goes on). */
    @Test
    fun aRefusedGstinCutsOffTheAddressSaveWithoutAThrow() {
        val activity = open()
        fillIn(activity, "27AAPFU0939")
        // The save starts, on its thread, the address's save first, then the GSTIN's and the report's: these two wait
        // until the address save stores the courier, and that store waits until the save is cut off.
        var saving: Thread? = null
        var saves = 0
        val stored = CountDownLatch(1)
        val addressSaveEnded = CountDownLatch(1)
        val cutOff = CountDownLatch(1)
        // (Each work once, as it is scheduled, not again as the scheduler's worker takes it.)
        RxJavaPlugins.setScheduleHandler { work ->
            val stack = Throwable().stackTrace
            when {
                stack.any { it.methodName == "scheduleActual" } -> work
                stack.any { it.className == GoodsAndServicesTaxFormPresenter::class.java.name } ->
                    Runnable { saving = Thread.currentThread(); work.run() }
                stack.any { it.methodName == "sendProfileChanges" } ->
                    Runnable { stored.countDown(); runCatching { cutOff.await() } }
                Thread.currentThread() != saving -> work
                saves++ == 0 -> Runnable { try { work.run() } finally { addressSaveEnded.countDown() } }
                else -> Runnable { stored.await(); work.run() }
            }
        }
        val thrown = ProgramStart.uncaughtDuring {
            try {
                save(activity)
                ProgramStart.until("the server's refusal") { activity.getString(R.string.error_invalid_gstin) in dialogTexts() }
                ProgramStart.until("the address save's end") { addressSaveEnded.count == 0L }
            } finally {
                RxJavaPlugins.setScheduleHandler(null)
                cutOff.countDown()
            }
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
