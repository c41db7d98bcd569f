/*
 * Hosts the picker in an activity built by Robolectric and wires a callback that records the
 * chosen pair. It then sets an interval that lies off the half-hour grid and presses confirm, and
 * the recorded pair shows how each end was rounded.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.Intent
import android.widget.Button
import com.zenberel.delivery.ui.FullscreenImageActivity
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.mibetec.R

/** The timeslot filter's time interval snaps down to 30-minute steps and is reported on confirm. */
@RunWith(RobolectricTestRunner::class)
class FilterTimeIntervalPickerTest {

    @Test
    fun confirmReportsTheIntervalSnappedToHalfHours() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullscreenImageActivity::class.java).putExtra("INTENT_PARAM_IMAGE", "/nothing.png")
        // The picker needs an activity only as its context; setup() runs that activity through its
        // start-up states first.
        val activity = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        val picker = FilterTimeIntervalPicker(activity)
        var picked: Pair<LocalTime, LocalTime>? = null
        // The callback runs on confirm; if it never runs, picked stays null and the assertion
        // below fails.
        picker.onDateSelected = { since, until -> picked = since to until }

        // 10:45 becomes 10:30 and 23:59 becomes 23:30: each end drops to the lower half hour and
        // is never rounded up.
        picker.setInterval(LocalTime(10, 45), LocalTime(23, 59))
        picker.findViewById<Button>(R.id.confirmButton).performClick()

        assertEquals(LocalTime(10, 30) to LocalTime(23, 30), picked)
    }
}
