package com.zenberel.delivery.ui.contract_availability

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/** A contract's availability notice, injected through the app's component: its button opens the timeslots. */
@RunWith(RobolectricTestRunner::class)
class ContractAvailabilityDialogTest {

    @get:Rule
    val server = BackendRule()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun opensTheTimeslots() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val dialog = ContractAvailabilityDialogFragment.newInstance("Shifts are open", "Book a shift")
        dialog.showIn(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        find(dialog.requireDialog().window!!.decorView, activity.getString(R.string.contract_availability_dialog_button_positive))!!
            .performClick()
        assertEquals(TimeslotsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
