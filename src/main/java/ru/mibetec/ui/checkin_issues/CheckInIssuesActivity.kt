/*
 * Hosts the check-in issues screen: start packs an order id, an address id and an optional
 * location into the intent, and onCreate reads them back and, on first creation only, sets a
 * TrivialFlowFragment wrapping CheckInIssuesScreen as the root fragment.
 */
package ru.mibetec.ui.checkin_issues

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import kotlinx.parcelize.Parcelize
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseNavigationActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.base.ScreenNotificationManager
import ru.mibetec.base.ui.trivial.TrivialFlowFragment

class CheckInIssuesActivity : BaseNavigationActivity() {

    companion object {
        private const val INTENT_PARAM_ORDER_ID = "order_id"
        private const val INTENT_PARAM_ADDRESS_ID = "address_id"
        private const val INTENT_PARAM_LOCATION = "location"

        @JvmStatic
        fun start(context: Activity, orderId: String, addressId: String, location: Location?) {
            val intent = Intent(context, CheckInIssuesActivity::class.java)
            intent.putExtra(INTENT_PARAM_ORDER_ID, orderId)
            intent.putExtra(INTENT_PARAM_ADDRESS_ID, addressId)
            intent.putExtra(INTENT_PARAM_LOCATION, location)
            context.startActivity(intent)
        }
    }

    override val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are required: if either extra is missing, the !! throws NullPointerException
        // inside onCreate, while a missing location simply stays null.
        val orderId = intent?.extras?.getString(INTENT_PARAM_ORDER_ID)!!
        val addressId = intent?.extras?.getString(INTENT_PARAM_ADDRESS_ID)!!
        val location = intent?.extras?.getParcelable<Location>(INTENT_PARAM_LOCATION)
        setContentView(R.layout.activity_check_in_issues)
        // After recreation the fragment manager restores the existing fragments by itself, so
        // setting the root again would stack a second copy.
        if (savedInstanceState == null) {
            val screen = CheckInIssuesScreen(
                orderId = orderId,
                addressId = addressId,
                location = location,
            )

            val flow = TrivialFlowFragment.newInstance(screen)
            setRootFragment(flow, ScreenAnimation.NONE)
        }
    }

    /**
     * Parcelize lets this screen object be written to a Parcel, with the nullable Location carried
     * as a Parcelable; the FragmentScreen it returns builds a new CheckInIssuesFragment from these
     * three values.
     */
    @Parcelize
    private class CheckInIssuesScreen(
        private val orderId: String,
        private val addressId: String,
        private val location: Location?,
    ) : ScreenNotificationManager {
        override fun createScreen() = FragmentScreen {
            CheckInIssuesFragment.newInstance(
                orderId = orderId,
                addressId = addressId,
                location = location,
            )
        }
    }
}
