/*
 * Hosts the root navigation flow: it inflates fragment_flow, whose container view holds the flow's
 * screens, and leaves the decisions to RootFlowPresenter, which Moxy supplies under a fixed tag.
 * The presenter calls back through RootFlowView to show the GST warning, the invite dialog or the
 * waiting page, and the dialog buttons report back to it. An optional OrderPage is carried in the
 * fragment arguments.
 */
package com.zenberel.delivery.ui.root

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.Schedulers
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.withSerializableArgument
import vn.mibetec.R

class RootFlowFragment : BaseMoxyFlowFragment<RootFlowPresenter>(), RootFlowView {

    companion object {
        private const val ARG_PAGE_KEY = "args.page"

        @JvmStatic
        fun newInstance(page: OrderPage?): Fragment {
            val fragment = RootFlowFragment()
            // A null page stores no argument, so page later reads null.
            page?.let {
                fragment.withSerializableArgument(ARG_PAGE_KEY, page)
            }
            return fragment
        }
    }

    /**
     * Read from the arguments again on each access; the safe cast gives null when the argument is
     * absent or is not an OrderPage.
     */
    val page: OrderPage? get() = arguments?.getSerializable(ARG_PAGE_KEY) as? OrderPage

    override val containerId = R.id.container

    override val presenter: RootFlowPresenter by MoxyKtxDelegate(
        mvpDelegate,
        RootFlowPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    /** Not on a home that closes (for the waiting page, the ban page or a required update): the home that stays asks, once. */
    override fun onResume() {
        super.onResume()
        // Posted rather than run in place, so it runs after the current main-thread work; the
        // check skips it when the activity is finishing or the fragment is detached, since a null
        // activity does not equal false.
        Schedulers.getMainThreadScheduler().scheduleDirect { if (activity?.isFinishing == false) presenter.onHomeShown() }
    }

    override fun showGstWarningDialog(title: String, message: String, positiveButton: String, negativeButton: String) {
        showAlert(
            message = message,
            title = title,
            positiveOption = AlertMessageOption(
                positiveButton,
                AlertMessageOption.Style.PRIMARY,
                { presenter.onGstWarningConfirmed() }
            ),
            negativeOption = AlertMessageOption(
                negativeButton,
                AlertMessageOption.Style.FLAT,
                { presenter.onGstWarningDismissed() }
            )
        )
    }

    override fun showInviteFriendsDialog() {
        showAlert(
            message = getString(R.string.invite_friend_suggestion),
            positiveOption = AlertMessageOption(
                getString(R.string.ok),
                AlertMessageOption.Style.PRIMARY,
                {
                    // CLEAR_TOP with SINGLE_TOP reuses a ProfileActivity already in the task and
                    // drops the activities above it, rather than stacking a new one.
                    ProfileActivity.createIntent(requireContext(), ProfileScreen.PROMO_CODE)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .apply { startActivity(this) }
                }
            ),
            negativeOption = AlertMessageOption(
                getString(R.string.cancel),
                AlertMessageOption.Style.FLAT
            )
        )
        // Runs as soon as the alert is requested, not from a button, so the dialog is marked shown
        // whichever option is chosen.
        presenter.onInviteFriendsDismissed()
    }

    override fun showWaitingPage() {
        val intent = WaitingPageActivity.createIntent(requireContext())
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it that share its affinity, so
        // going back from the waiting page cannot return here.
        requireActivity().finishAffinity()
    }
}
