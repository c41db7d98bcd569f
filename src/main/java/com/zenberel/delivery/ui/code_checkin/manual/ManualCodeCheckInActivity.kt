/*
 * Hosts the manual code check-in screen in the routing_activity layout. createIntent packs an
 * order id, an address id, an optional courier location and optional paid waiting minutes into the
 * intent. On first creation, onCreate reads them back with the same keys and installs
 * ManualCodeCheckInFragment as the root fragment without animation. Paid waiting is stored only
 * when non-null, so "not given" stays distinct from zero.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

/** Activity to attach [ManualCodeCheckInFragment] */
class ManualCodeCheckInActivity : DeliveryActivity() {

    /**
     * Returned as containerId; the root fragment is placed in this view of routing_activity, so
     * the layout must be set before setRootFragment runs.
     */
    private val rootId = R.id.root

    override val containerId: Int
        get() = rootId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.routing_activity)
        // After recreation the fragment manager restores the fragment with its arguments, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // The !! throws if the activity was started without these extras; createIntent always
            // puts both.
            val orderId = intent.getStringExtra(EXTRA_ORDER_ID)!!
            val addressId = intent.getStringExtra(EXTRA_ADDRESS_ID)!!
            // The safe cast yields null when the extra is absent or was stored as null.
            val courierLocation = intent.getParcelableExtra<Parcelable>(EXTRA_COURIER_LOCATION) as? Location
            val paidWaiting =
                if (intent.hasExtra(EXTRA_PAID_WAITING)) {
                    intent.getIntExtra(EXTRA_PAID_WAITING, 0)
                } else null
            setRootFragment(
                ManualCodeCheckInFragment.newInstance(orderId, addressId, courierLocation, paidWaiting),
                ScreenAnimation.NONE
            )
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_ADDRESS_ID = "addressId"
        private const val EXTRA_COURIER_LOCATION = "courierLocation"
        private const val EXTRA_PAID_WAITING = "paidWaiting"

        /** Creates an intent to start the [ManualCodeCheckInActivity] */
        fun createIntent(
            context: Context, orderId: String, addressId: String, location: Location?, paidWaiting: Int?
        ): Intent {
            return Intent(context, ManualCodeCheckInActivity::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_ADDRESS_ID, addressId)
                putExtra(EXTRA_COURIER_LOCATION, location)
                // Leaving the extra out for null lets onCreate return null instead of
                // getIntExtra's default 0.
                if (paidWaiting != null) {
                    putExtra(EXTRA_PAID_WAITING, paidWaiting)
                }
            }
        }
    }
}
