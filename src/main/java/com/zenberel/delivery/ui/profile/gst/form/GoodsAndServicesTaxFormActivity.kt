/*
 * Hosts the tax form inside the container of the routing layout, using a flow fragment whose
 * parcelable config tells it to create the form fragment screen.
 */
package com.zenberel.delivery.ui.profile.gst.form

import android.os.Bundle
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.DeliveryActivity
import kotlinx.parcelize.Parcelize
import ru.mibetec.base.ui.base.ScreenNotificationManager
import ru.mibetec.base.ui.trivial.TrivialFlowFragment
import vn.mibetec.R

class GoodsAndServicesTaxFormActivity : DeliveryActivity() {
    override val containerId: Int
        get() = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routing)
        // This runs only on a first launch, so that recreation reuses the restored flow fragment
        // and does not add another one.
        if (savedInstanceState == null) {
            showFragment(TrivialFlowFragment.newInstance(Config()))
        }
    }

    @Parcelize
    private class Config : ScreenNotificationManager {
        override fun createScreen(): Screen {
            return FragmentScreen { GoodsAndServicesTaxFormFragment() }
        }
    }
}
