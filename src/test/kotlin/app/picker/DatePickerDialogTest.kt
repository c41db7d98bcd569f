package app.picker

import android.content.Intent
import android.view.View
import com.zenberel.delivery.ui.FullscreenImageActivity
import com.zenberel.utils.CenteredListView
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.ui.alerts.AlertMessage
import vn.mibetec.R

/** Turning the month and year wheels keeps the picked day, capped at the new month's last day. */
@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {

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
}
