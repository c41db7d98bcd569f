package com.zenberel.delivery.ui.help

import android.os.Looper
import backend.BackendRule
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** The help screen opens from the app's own start: its menu fragment is injected through the app's component. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheHelpMenu() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.fragments.single() as HelpMenuFragment
        assertTrue(menu.isResumed)
        assertNotNull(menu.view)
    }
}
