package com.zenberel.delivery.ui.help

import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/** Job 26: the help screen that the home's help button opens shows its menu, injected through the app's component. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheHelpMenu() {
        val home = ProgramStart.home(server, "79990001155")
        home.findViewById<android.view.View>(R.id.help).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val help = ProgramStart.start(shadowOf(home).nextStartedActivity) as FragmentActivity
        val menu = help.supportFragmentManager.fragments.single() as HelpMenuFragment
        assertTrue(menu.isResumed)
        // the server's help sections
        ProgramStart.until("the menu's sections") { ProgramStart.shown(help.window.decorView, "Orders") != null }
    }
}
