/*
 * WaitingPageFragment is the presenter-driven host screen for the waiting flow, showing one child
 * page chosen by WaitingPageState inside fragmentContainer. The presenter calls render with each
 * new state; the fragment swaps the child page only when its state differs and sets the bar title.
 * Swipe-to-refresh asks the presenter for an update, showProgress stops the refresh indicator once
 * the update ends, and hideProgress leaves for the orders screen. Back presses go to the current
 * child page.
 */
package app.waitingpage2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core2.ViewIds
import app.registration.approved.RegistrationApprovedFragment
import app.ui.registration.RegistrationFailedFragment
import app.waitingpage3.WaitingForApprovalFragment
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.WaitingPageScreen
import ui.banned.BannedFragment
import vn.mibetec.R

class WaitingPageFragment : BasePresenterScreenFragment<WaitingPageView, WaitingPagePresenter>(), WaitingPageView {

    companion object {
        fun newInstance(): WaitingPageFragment {
            return WaitingPageFragment()
        }
    }

    override val screen: Screen = WaitingPageScreen.INSTANCE

    /**
     * Null when the container is empty or holds a fragment of another type.
     */
    private val currentPage: WaitingPageBaseFragment<*, *>? get() = childFragmentManager.findFragmentById(R.id.fragmentContainer) as? WaitingPageBaseFragment<*, *>

    /**
     * Read from the page itself rather than stored, so it always matches whatever fragment is in
     * the container.
     */
    private val currentState: WaitingPageState? get() = currentPage?.getWaitingPageState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.waiting_page_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar gets no back button, the default title and a help button that opens
        // HelpActivity.
        requireView().findViewById<ActivityBar>(ViewIds.activityBar)
            .hideBackButton()
        requireView().findViewById<ActivityBar>(ViewIds.activityBar)
            .setTitle(R.string.waiting_page_title)
        requireView().findViewById<ActivityBar>(ViewIds.activityBar)
            .addToolbarButton(R.drawable.ic_help, R.color.gray_primary, ::onHelpClick)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            .setOnRefreshListener(::onRefresh)
    }

    /**
     * Returns false when there is no page, leaving the back press to the default handling.
     */
    override fun onBackPressed(): Boolean = currentPage?.onBackPressed() ?: false

    /**
     * The when covers every WaitingPageState value, giving each state its own page.
     */
    private fun createPageFragment(state: WaitingPageState): WaitingPageBaseFragment<*, *> {
        return when (state) {
            WaitingPageState.WAITING -> WaitingForApprovalFragment.createFragment()
            WaitingPageState.RESUBMIT -> ResubmitRequisitesFragment.createInstance()
            WaitingPageState.APPROVED -> RegistrationApprovedFragment.newInstance()
            WaitingPageState.FAILED -> RegistrationFailedFragment.create()
            WaitingPageState.BANNED -> BannedFragment.create()
        }
    }

    private fun onHelpClick(view: View) {
        HelpActivity.start(requireContext(), HelpEvents.Source.WAITING_PAGE)
    }

    /**
     * Обновить страницу
     */
    private fun onRefresh() {
        // Starts a courier update; the refresh indicator is stopped later by showProgress when the
        // presenter's listener hears that the update completed or failed.
        presenter.refresh()
    }

    override fun render(state: WaitingPageState) {
        // Replacing only on a state change keeps the existing page and its state when the same
        // state is rendered again; commitNow makes the new page visible to currentState at once.
        if (currentState != state) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, createPageFragment(state))
                .commitNow()
        }

        // Only BANNED gets its own title; every other state uses the default waiting-page title.
        val title = when (state) {
            WaitingPageState.BANNED -> R.string.waiting_page_banned_title
            else -> R.string.waiting_page_title
        }

        requireView().findViewById<ActivityBar>(ViewIds.activityBar)
            .setTitle(title)
    }

    override fun showProgress() {
        // The presenter calls this when an update completes or fails, so it turns the
        // swipe-refresh indicator off.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            .isRefreshing = false
    }

    /**
     * Leaves the waiting flow: starts the home (OrdersActivity), then finishes the host
     * activity.
     */
    override fun hideProgress() {
        OrdersActivity.start(requireContext())
        // Finishing after starting OrdersActivity removes the waiting screen from the back stack.
        requireActivity().finish()
    }

}
