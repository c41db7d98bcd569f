/*
 * Checks showAlert by hosting a plain Fragment in a real activity and inspecting the last dialog
 * Robolectric saw. The dialog's content root is a LinearLayout whose children are read in order,
 * so the test fixes both which views appear and where. Clicking a button runs that option's
 * action; once the main looper idles, the alert closes and onDismiss fires. A second alert with
 * only a message shows that a single default button appears and closes it.
 */
package ru.mibetec.base.ui

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.FullscreenImageActivity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert

/** An alert shows through showAlert over a screen; a button runs its option, then the alert closes and says so. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {

    private fun screenFragment(): Fragment {
        val app = RuntimeEnvironment.getApplication()
        // The extra supplies the image path the activity is started with.
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so showAlert can use it straight away.
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        return fragment
    }

    /**
     * Children that are not TextViews map to the text "null", since `null.toString()` is "null";
     * buttons are TextViews and give their labels.
     */
    private fun texts(root: LinearLayout) = (0 until root.childCount).map { (root.getChildAt(it) as? TextView)?.text.toString() }

    @Test
    fun optionsRunThenTheAlertClosesAndReportsIt() {
        val fragment = screenFragment()
        val events = mutableListOf<String>()
        fragment.showAlert(
            icon = AlertIcon.Warning,
            title = "Title",
            message = "Message",
            positiveOption = AlertMessageOption("Yes", AlertMessageOption.Style.PRIMARY) { events += "yes" },
            negativeOption = AlertMessageOption("No", AlertMessageOption.Style.FLAT) { events += "no" },
            onDismiss = { events += "dismissed" },
        )
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        // In order: a non-text child, title, message, another non-text child, then the positive
        // and the negative button.
        assertEquals(listOf("null", "Title", "Message", "null", "Yes", "No"), texts(content))
        (content.getChildAt(5) as Button).performClick()
        // Idling runs the dismissal that the click left pending on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Only the clicked option ran, and onDismiss followed it.
        assertEquals(listOf("no", "dismissed"), events)

        // With no option given, one button (the default) closes the alert.
        fragment.showAlert(message = "Only a message")
        val plain = ShadowDialog.getLatestDialog()
        val buttons = (plain.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
            .let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>() }
        // Only one Button when no option is given.
        assertEquals(1, buttons.size)
        buttons.single().performClick()
        // This button closes the alert with no looper idle.
        assertFalse(plain.isShowing)
    }
}
