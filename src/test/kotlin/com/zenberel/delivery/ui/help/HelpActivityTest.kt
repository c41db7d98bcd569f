package com.zenberel.delivery.ui.help

import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.mibetec.R

/** The help screen that the home's help button opens shows its menu, whose section's article opens. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheHelpMenu() {
        val help = ProgramStart.help(ProgramStart.home(server, "79990001155"))
        val menu = help.supportFragmentManager.fragments.single() as HelpMenuFragment
        assertTrue(menu.isResumed)
        // the server's help sections: one opened, then one of its articles
        ProgramStart.until("the menu's sections") { ProgramStart.shown(help.window.decorView, "Orders") != null }
        ProgramStart.tap(help.window.decorView, "Orders")
        ProgramStart.until("the section's articles") { ProgramStart.shown(help.window.decorView, "How to take an order") != null }
        ProgramStart.tap(help.window.decorView, "How to take an order")
        ProgramStart.until("the article") { help.supportFragmentManager.fragments.any { it is HelpInstructionFragment && it.isResumed } }
    }

    /** The help opened while the server can't be reached: its menu says so, and nothing reaches an uncaught-exception handler. */
    @Test
    fun helpThatCannotLoadSaysSo() {
        val home = ProgramStart.home(server, "79990001166")
        val thrown = ProgramStart.uncaughtDuring {
            server.backend.stop()
            val help = ProgramStart.help(home)
            ProgramStart.until("the help's error") { ProgramStart.shown(help.window.decorView, help.getString(R.string.generic_network_error)) != null }
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
