/*
 * Shows snackbars on a real activity and records why each one is dismissed. Three snackbars fill
 * the manager. Showing "b" again drops the earlier "b", and showing "d" then drops the oldest,
 * "a". Idling the main looper for a second lets the dismissals run before their order and reason
 * are checked.
 */
package ru.mibetec.base.ui.snackbar

import android.content.Intent
import android.os.Looper
import com.zenberel.delivery.ui.FullscreenImageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manager keeps at most three snackbars and drops an earlier one that says the same, each dismissed as CONSECUTIVE. */
@RunWith(RobolectricTestRunner::class)
class SnackbarManagerTest {

    @Test
    fun keepsThreeAndDropsRepeats() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val dismissed = mutableListOf<String>()
        // Every snackbar records "title:reason" when dismissed, so the list shows both the order
        // and the cause.
        fun show(title: String) = SnackbarPlus.make(activity, SnackbarPlus.Style.NEUTRAL, title).apply {
            onDismissed = { dismissed += "$title:$it" }
            show()
        }
        show("a"); show("b"); show("c")
        // Same text as a showing snackbar: the earlier "b" is dropped.
        show("b")
        // A fourth snackbar: the oldest, "a", is dropped.
        show("d")
        // Dismissals finish on the main looper, so it is run forward a second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("b:CONSECUTIVE", "a:CONSECUTIVE"), dismissed)
    }
}
