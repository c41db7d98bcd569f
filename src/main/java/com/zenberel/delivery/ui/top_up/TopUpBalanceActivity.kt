/*
 * Opens the balance top-up flow. start() launches this activity, and onCreate takes the app config
 * from the application's Dagger component. On first creation, the configured top-up amount options
 * decide which root fragment is shown.
 */
package com.zenberel.delivery.ui.top_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import appconfig.AppConfigRepository
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragment
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment
import javax.inject.Inject
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class TopUpBalanceActivity : DeliveryActivity() {
    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    override val containerId = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activities are not injected here: the config comes from the application's component.
        appConfigProvider = ((application as DApplication).component as DaggerApplicationComponent).appConfigRepository
        setContentView(R.layout.top_up_balance_activity)
        // Runs only on first creation, so a recreated activity keeps the fragment the
        // FragmentManager restores rather than setting a second root.
        if (savedInstanceState == null) {
            // With no amount options it goes straight to PaymentPageFragment with a null amount.
            // TopUpParametersPresenter calls amounts.first(), which needs a non-empty list.
            val firstFragment = if (appConfigProvider.clientConfig.balanceTopUpAmountOptions.isEmpty()) {
                PaymentPageFragment.newInstance(null)
            } else {
                TopUpParametersFragment.create()
            }
            setRootFragment(firstFragment, ScreenAnimation.NONE)
        }
    }

    companion object {
        /**
         * Lets Java callers use TopUpBalanceActivity.start(context) without going through the
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TopUpBalanceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
