/*
 * Full-screen host for RequiredUpdateFragment that the user cannot leave with Back. start launches
 * it from any Context, and onResume reports the screen to analytics on every resume, not just on
 * creation.
 */
package com.zenberel.delivery.ui.autoupdate.required

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import requiredupdate.RequiredUpdateFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import vn.mibetec.R

class RequiredUpdateActivity : DeliveryActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RequiredUpdateActivity::class.java))
        }
    }

    override val rootViewId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.required_update_activity)

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(RequiredUpdateFragment.createInstance(), animation = ScreenAnimation.NONE)
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(AnalyticsScreens.REQUIRED_UPDATE)
    }

    /**
     * Leaving out the super call is what keeps Back from finishing the activity.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
