/*
 * Opens the help screen. Callers build an intent that carries a HelpType, and on first creation
 * the activity reads it back and shows HelpMenuFragment for that type. Building the intent also
 * records a help-icon tap in analytics.
 */
package com.zenberel.delivery.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.HelpIconTapEvent
import vn.mibetec.R

class HelpActivity : DeliveryActivity() {

    companion object {
        private const val EXTRA_TYPE = "extras.type"

        fun createIntent(context: Context, source: HelpEvents.Source, type: HelpType): Intent {
            // The tap is tracked each time an intent is built, so a caller that builds one but
            // never starts it still logs an event.
            Analytics.track(HelpIconTapEvent(source))
            return Intent(context, HelpActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
        }

        fun start(context: Context, source: HelpEvents.Source, type: HelpType = HelpType.DEFAULT) {
            context.startActivity(createIntent(context, source, type))
        }
    }

    override val containerId: Int
        get() = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topics_activity)
        // Skipped on recreation so that a second menu fragment is not shown over the restored one.
        // A missing or non-HelpType extra falls back to HelpType.DEFAULT.
        if (savedInstanceState == null) {
            val intent = intent
            val type = intent.getSerializableExtra(EXTRA_TYPE) as? HelpType ?: HelpType.DEFAULT
            showFragment(HelpMenuFragment.newInstance(type), ScreenAnimation.NONE)
        }
    }
}
