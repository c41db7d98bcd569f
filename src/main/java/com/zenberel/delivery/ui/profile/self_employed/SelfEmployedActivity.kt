/*
 * Hosts the self-employment section in its own activity. The companion builds or starts the launch
 * intent, and onCreate sets the layout and the bar title. It then installs the flow fragment as
 * the root screen only on a fresh start.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.DeliveryActivity
import app.core2.ViewIds
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class SelfEmployedActivity : DeliveryActivity() {
    override val containerId: Int
        get() = R.id.container

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SelfEmployedActivity::class.java)
            return intent
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.self_employed_activity)
        findViewById<ActivityBar>(ViewIds.activityBar).setTitle(R.string.tab_self_employed)

        // After recreation the fragment manager restores the saved fragments itself, so adding the
        // root again would put a second copy on top.
        if (savedInstanceState != null) {
            return
        }
        setRootFragment(SelfEmployedFlowFragment.newInstance(), ScreenAnimation.NONE)
    }
}
