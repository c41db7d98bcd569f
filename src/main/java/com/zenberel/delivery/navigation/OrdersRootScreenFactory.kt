/*
 * Gives the orders root presenter two destinations: an activity screen that opens contract help
 * tagged with the route source, and the profile root fragment screen.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.root.OrdersPresenterDependencies
import com.zenberel.delivery.ui.profile.root.ProfileRootScreens
import ru.mibetec.model.analytics.events.HelpEvents

class OrdersRootScreenFactory : OrdersPresenterDependencies {
    private fun createHelpIntent(context: Context): Intent {
        // The navigator supplies the Context when it opens the screen, so the intent is built at
        // that point rather than when router() is called.
        return HelpActivity.createIntent(context, HelpEvents.Source.ROUTE, HelpType.CONTRACTS)
    }

    override fun router(): ActivityScreen {
        return ActivityScreen { context ->
            createHelpIntent(context)
        }
    }

    override fun coordinator(): FragmentScreen {
        // This uses the no-argument form of screenRequest, while ProfileChainResolver calls the
        // same method with a screen.
        return ProfileRootScreens.screenRequest()
    }
}
