package app.picker

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.FullscreenImageActivity
import com.zenberel.utils.CenteredListView
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.ui.alerts.AlertMessage
import vn.mibetec.R

/** Turning the month and year wheels keeps the picked day, capped at the new month's last day. */
@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {

    /** The server as the app starts: for the birth date west of UTC, the courier's region is in Mexico City's zone. */
    @get:Rule
    val server = BackendRule { test -> if (test.methodName == "thePickedBirthDateIsReadWestOfUtc") setRegionZone(1, "America/Mexico_City") }

    @Test
    fun dayIsCappedAtTheMonthsLastDay() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val utc = TimeZone.getTimeZone("UTC")
        val jan31 = GregorianCalendar(utc).apply { clear(); set(2000, Calendar.JANUARY, 31) }.timeInMillis
        val dialog = DatePickerDialog(activity, AlertMessage(title = "Birth date"), jan31, true, false)
        dialog.show()
        fun wheel(id: Int) = dialog.findViewById<View>(id).findViewById<CenteredListView>(R.id.picker)
        fun picked() = dialog.selectedDate.let { Triple(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
        assertEquals(Triple(2000, Calendar.JANUARY, 31), picked())

        wheel(R.id.monthPicker).setSelectedIndex(Calendar.FEBRUARY)
        assertEquals(Triple(2000, Calendar.FEBRUARY, 29), picked())

        val year = wheel(R.id.yearPicker)
        year.setSelectedIndex(year.selectedIndex + 1)
        assertEquals(Triple(2001, Calendar.FEBRUARY, 28), picked())
    }

    /**
     * From the program's start in Vietnam, a new courier opens the registration form's birth date picker: the middle
     * row of each wheel (between its paddings) reads the date it opens on, and once the day wheel is dragged up two rows,
     * the day it holds.
     */
    @Test
    @Config(qualifiers = "en-rVN")
    fun eachWheelsMiddleRowReadsTheDateItHolds() {
        val root = ProgramStart.signInFromLauncher(server, "912003344", "84").window.decorView
        // the courier's taps put the screen in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        ProgramStart.until("the birth date field") { root.findViewWithTag<View>("date_of_birth")?.isShown == true }
        ProgramStart.tapMiddle(root, root.findViewWithTag("date_of_birth"))
        ProgramStart.until("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        fun wheel(id: Int) = dialog.findViewById<View>(id).findViewById<CenteredListView>(R.id.picker)
        fun middle(wheel: CenteredListView) = (0 until wheel.childCount).map { wheel.getChildAt(it) as TextView }
            .firstOrNull { it.top == wheel.paddingTop }?.text?.toString()
        fun reads() = listOf(R.id.dayPicker, R.id.monthPicker, R.id.yearPicker).map { middle(wheel(it)) }
        fun held() = dialog.selectedDate.let { listOf(it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.MONTH) + 1, it.get(Calendar.YEAR)) }
            .map(Int::toString)
        ProgramStart.until("the wheels") { wheel(R.id.yearPicker).paddingTop > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val opened = held()
        assertEquals(opened, reads())

        val day = wheel(R.id.dayPicker)
        val at = IntArray(2).also(day::getLocationInWindow)
        val drag = day.height * 2 / 3
        val touches = listOf(MotionEvent.ACTION_DOWN to 0) + (2..drag step 2).map { MotionEvent.ACTION_MOVE to it } +
            (MotionEvent.ACTION_UP to drag)
        touches.forEachIndexed { i, (action, moved) ->
            dialog.window!!.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, i * 100L, action, at[0] + day.width / 2f, at[1] + day.height / 2f - moved, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNotEquals(opened, held())
        assertEquals(held(), reads())
    }

    /**
     * From the program's start in Vietnam, with the courier's region served in a time zone west of UTC, the birth date a
     * new courier picks is the date the field then reads (it read the day before: the field showed the day's midnight in UTC
     * as a time in the region's zone).
     */
    @Test
    @Config(qualifiers = "en-rVN")
    fun thePickedBirthDateIsReadWestOfUtc() {
        val root = ProgramStart.signInFromLauncher(server, "912003355", "84").window.decorView
        ProgramStart.until("the birth date field") { root.findViewWithTag<View>("date_of_birth")?.isShown == true }
        // the server's regions, not the bundled ones (in their own zones), are the app's
        ProgramStart.until("the region's zone") { app.region.RegionRepository.getInstance().timeZone.id == "America/Mexico_City" }
        ProgramStart.tapMiddle(root, root.findViewWithTag("date_of_birth"))
        ProgramStart.until("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val held = (ShadowDialog.getLatestDialog() as DatePickerDialog).selectedDate
        ProgramStart.tapInDialog(RuntimeEnvironment.getApplication().getString(R.string.ok))
        val text = root.findViewWithTag<TextView>("date_of_birth").text.toString()
        assertTrue(text, text.startsWith("${held.get(Calendar.DAY_OF_MONTH)} ") && text.endsWith(" ${held.get(Calendar.YEAR)}"))
    }
}
