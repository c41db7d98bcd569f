/*
 * Shows the waiting page for a banned courier. BannedPresenter fills the title, message and action
 * button through WaitingPageView. The button and the system back press both go to the presenter's
 * handleBackPress, which decides whether leaving is allowed and then calls navigateToOrders.
 */
package ui.banned

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core2.ViewIds
import app.waitingpage2.WaitingPageBaseFragment
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.orders.OrdersActivity
import vn.mibetec.R

class BannedFragment : WaitingPageBaseFragment<WaitingPageView, BannedPresenter>(),
    WaitingPageView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.banned_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is safe to call here because the view was just created by onCreateView.
        requireView()
            .findViewById<Button>(ViewIds.actionButton)
            .setOnClickListener {
                onCloseClicked(it)
            }
    }

    /**
     * Uses the same handleBackPress as the back key, so the button and back press follow one rule.
     */
    private fun onCloseClicked(button: View) {
        presenter.handleBackPress()
    }

    override fun showBannedMessage(title: String, message: String) {
        requireView().findViewById<TextView>(ViewIds.titleText).text = title
        requireView().findViewById<TextView>(ViewIds.messageText).text = message
        // The button is shown for a time-limited notice, the only case where handleBackPress
        // navigates away.
        requireView().findViewById<Button>(ViewIds.actionButton).visibility = View.VISIBLE
    }

    override fun getWaitingPageState(): WaitingPageState {
        return WaitingPageState.BANNED
    }

    override fun showMessageWithoutButton(title: String, message: String) {
        requireView().findViewById<TextView>(ViewIds.titleText).text = title
        requireView().findViewById<TextView>(ViewIds.messageText).text = message
        // The button is hidden for an endless notice, because handleBackPress returns false for it
        // and would not leave the page.
        requireView().findViewById<Button>(ViewIds.actionButton).visibility = View.GONE
    }

    /**
     * True means the presenter navigated away. False reports the back press as not handled.
     */
    override fun onBackPressed(): Boolean {
        return presenter.handleBackPress()
    }

    /**
     * Finishing the activity after starting the orders screen removes the banned page from the
     * back stack.
     */
    override fun navigateToOrders() {
        OrdersActivity.start(requireContext())
        requireActivity().finish()
    }

    companion object {
        fun create(): BannedFragment {
            return BannedFragment()
        }
    }
}
