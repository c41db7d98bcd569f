/*
 * Fragment for the waiting-for-approval state: it reports WAITING as its page state, inflates its
 * layout, and wires the help button to the presenter. The presenter decides whether the button is
 * shown. It also decides whether a tap opens the in-app help screen or an external link through an
 * ACTION_VIEW intent. This class only carries out those view calls. Looked-up views are cached by
 * id, and the cache is emptied when the view is destroyed.
 */
package app.waitingpage3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.core2.ViewIds
import app.waitingpage2.WaitingPageBaseFragment
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.help.HelpActivity
import ru.mibetec.model.analytics.events.HelpEvents
import vn.mibetec.R

/**
 * Screen shown while the application is waiting for approval.
 */
class WaitingForApprovalFragment :
    WaitingPageBaseFragment<WaitingPageView, WaitingPagePresenter>(),
    WaitingPageView {

    companion object {
        fun createFragment() = WaitingForApprovalFragment()
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun getWaitingPageState(): WaitingPageState = WaitingPageState.WAITING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.waiting_for_approval_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ViewIds.helpButton) as Button).setOnClickListener(this::onHelpButtonClick)
    }

    private fun onHelpButtonClick(view: View) {
        presenter.openInformation()
    }

    override fun showHelpButton() {
        (findCachedView(ViewIds.helpButton) as Button).visibility = View.VISIBLE
    }

    override fun hideHelpButton() {
        (findCachedView(ViewIds.helpButton) as Button).visibility = View.GONE
    }

    override fun openLink(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun openHelpScreen() {
        HelpActivity.start(requireContext(), HelpEvents.Source.WAITING_PAGE)
    }

    private fun findCachedView(id: Int): View? {
        // Looks up through the fragment's current view, so before onCreateView or after
        // onDestroyView it returns null and caches nothing.
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply { viewCache[id] = this }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a recreated view is not served views from the destroyed layout.
        viewCache.clear()
    }
}
