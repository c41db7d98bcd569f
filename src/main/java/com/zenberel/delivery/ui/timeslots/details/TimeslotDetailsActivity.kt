/*
 * Hosts the timeslot details screen: start packs a raw id into the intent as an id-only argument,
 * and onCreate reads it back to build the root details fragment without animation.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mibetec.base.ui.base.BaseNavigationActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class TimeslotDetailsActivity : BaseNavigationActivity() {

    private val rootViewId = R.id.root
    override val containerId: Int get() = rootViewId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.routing_activity)
        setRootFragment(TimeslotDetailsFragment.newInstance(getTimeslotDetailsArg()), ScreenAnimation.NONE)
    }

    /**
     * The extra key must match the one written in start; a missing extra throws instead of opening
     * a screen with no timeslot to show.
     */
    private fun getTimeslotDetailsArg(): TimeslotDetailsArg =
        intent.getParcelableExtra("args.timeslot-details")
            ?: error("Can't start screen without TimeslotDetailsArg")

    companion object {
        fun start(context: Context, id: Long) {
            val intent = Intent(context, TimeslotDetailsActivity::class.java)
                .putExtra("args.timeslot-details", TimeslotDetailsArg.fromId(id))
            context.startActivity(intent)
        }
    }
}
