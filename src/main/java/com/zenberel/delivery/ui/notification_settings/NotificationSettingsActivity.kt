/*
 * Hosts the notification settings screen: start launches this activity with an intent that carries
 * no extras, and onCreate sets the layout whose rootView container receives the settings fragment.
 */
package com.zenberel.delivery.ui.notification_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import app.di.factory.NotificationSettingsFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class NotificationSettingsActivity : DeliveryActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotificationSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * showFragment places fragments here, so migration_required_activity must contain this id.
     */
    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.migration_required_activity)

        // On recreation the fragment manager restores the fragment already shown, so it is added
        // only on a fresh start, which avoids a duplicate.
        if (savedInstanceState == null) {
            showFragment(NotificationSettingsFragment.create(), ScreenAnimation.NONE)
        }
    }
}
