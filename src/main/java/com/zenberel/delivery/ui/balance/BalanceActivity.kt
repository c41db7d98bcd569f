/*
 * Hosts BalanceFragment for a list of balances that the caller passes through the launching
 * Intent. The list is written and read under balancesExtraKey.
 */
package com.zenberel.delivery.ui.balance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class BalanceActivity : DeliveryActivity() {

    companion object {
        val balancesExtraKey = "balances"

        @JvmStatic
        fun start(context: Context, balances: List<Balance>) {
            val intent = Intent(context, BalanceActivity::class.java)
            // The list is copied into an ArrayList, which is Serializable, so it can be stored as
            // an extra. Each Balance must be serializable too.
            intent.putExtra(balancesExtraKey, ArrayList(balances))
            context.startActivity(intent)
        }
    }

    override val rootViewId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.balance_activity)

        // The cast is unchecked, and it throws if the extra is absent.
        @Suppress("UNCHECKED_CAST")
        val balances = intent.getSerializableExtra(balancesExtraKey) as ArrayList<Balance>

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            showFragment(BalanceFragment.Companion.newInstance(balances), animation = ScreenAnimation.NONE)
        }
    }
}
