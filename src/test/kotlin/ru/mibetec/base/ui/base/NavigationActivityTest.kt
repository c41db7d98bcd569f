/*
 * Checks back handling in the navigation activity: setRootFragment puts a screen in the content
 * container with no back-stack entry, and replaceFragment adds one. Screen fragments count the
 * back presses they get and answer with a flag. While the top fragment says it handled back,
 * nothing pops; once it declines, the back stack pops to the root, and the activity stays open.
 */
package ru.mibetec.base.ui.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.FullscreenImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A screen's back press goes first to the fragment on top; only when it declines does the back stack pop. */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    class Screen : Fragment(), BackPressHandler {
        /**
         * The answer onBackPressed gives: true keeps the press, false passes it on.
         */
        var handles = true
        var presses = 0
        override fun onBackPressed(): Boolean {
            presses++
            return handles
        }
    }

    @Test
    fun theTopFragmentTakesBackFirst_thenTheBackStackPops() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager

        val root = Screen()
        // The root goes in without a back-stack entry, so after one replace the count is 1.
        activity.setRootFragment(root, ScreenAnimation.NONE)
        val top = Screen()
        activity.replaceFragment(top, "top", ScreenAnimation.NONE)
        // Runs the pending transactions so the checks see the replace.
        fragments.executePendingTransactions()
        assertSame(top, fragments.findFragmentById(android.R.id.content))
        assertEquals(1, fragments.backStackEntryCount)

        // The top fragment handles it: the press is counted and nothing pops.
        activity.onBackPressed()
        fragments.executePendingTransactions()
        assertEquals(1, top.presses)
        assertSame(top, fragments.findFragmentById(android.R.id.content))

        // Now the top fragment declines, so the press falls through to the back stack.
        top.handles = false
        activity.onBackPressed()
        fragments.executePendingTransactions()
        // The stack is empty, the root is back in the container and the top fragment is gone.
        assertEquals(0, fragments.backStackEntryCount)
        assertSame(root, fragments.findFragmentById(android.R.id.content))
        assertNull(fragments.findFragmentByTag("top"))
        // Popping used the press, so the activity does not finish.
        assertFalse(activity.isFinishing)
    }
}
