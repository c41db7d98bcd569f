/*
 * Hosts the manual assign screen. The activity sets the routing layout and installs
 * ManualAssignFragment as its root fragment with no animation, and the companion start method
 * launches it from any Context.
 */
package com.zenberel.delivery.ui.contract.selvira

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class ManualAssignActivity : DeliveryActivity() {

    override val rootViewId: Int get() = R.id.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.routing_activity)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            setRootFragment(ManualAssignFragment(), ScreenAnimation.NONE)
        }
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ManualAssignActivity::class.java)
            context.startActivity(intent)
        }
    }
}
