/*
 * View for the unauthorized flow: it hosts the flow's nested screens in rootView, holds the
 * logged-out-by-another-device flag in its arguments, and carries out presenter commands to show a
 * warning alert, open the orders screen or restart the activity. Its presenter comes from
 * presenterProvider and is kept by Moxy under a key built from the presenter class name.
 */
package com.zenberel.delivery.ui.unauthorized

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.orders.OrdersActivity
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.StatefulScreen
import ru.mibetec.base.utils.GeoLocation
import vn.mibetec.R

class UnauthorizedFlowFragment :
    BaseMoxyFlowFragment<UnauthorizedFlowPresenter>(), UnauthorizedFlowView,
    StatefulScreen<(String, GeoLocation) -> Unit> {

    override val presenter: UnauthorizedFlowPresenter by MoxyKtxDelegate(
        mvpDelegate,
        UnauthorizedFlowPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override val containerId: Int = R.id.rootView

    override fun restartUnauthorizedScreen() {
        // Restarts by finishing and starting the same intent, so the extras, including the device
        // flag, are reused; the empty animations hide the switch.
        requireActivity().run {
            finish()
            overridePendingTransition(R.anim.none, R.anim.none)
            startActivity(intent)
        }
    }

    /**
     * Reads false when arguments are missing; the presenter factory uses this to set up the
     * presenter.
     */
    val isLoggedOutByAnotherDevice: Boolean
        get() = arguments?.getBoolean(LOGGED_OUT_BY_ANOTHER_DEVICE) ?: false

    override fun openAuthorizedScreen() {
        // finishAffinity clears the sign-in task, so Back from orders does not return here.
        OrdersActivity.start(requireContext())
        requireActivity().finishAffinity()
    }

    override fun openLoggedOutByAnotherDeviceWarning(
        title: CharSequence,
        message: CharSequence
    ) {
        showAlert(
            icon = AlertIcon.Info,
            title = title,
            message = message
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }

    companion object {
        private const val LOGGED_OUT_BY_ANOTHER_DEVICE = "isLoggedOutByAnotherDevice"

        /**
         * The flag is stored in the arguments so that it survives fragment recreation.
         */
        fun newInstance(isLoggedOutByAnotherDevice: Boolean): UnauthorizedFlowFragment {
            return UnauthorizedFlowFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(LOGGED_OUT_BY_ANOTHER_DEVICE, isLoggedOutByAnotherDevice)
                }
            }
        }
    }
}
