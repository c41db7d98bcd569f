/*
 * Shows the failed-registration waiting page and lets the user log out. The logout button asks the
 * presenter, which calls back showLogoutDialog. Confirming the dialog tracks a logout event and
 * calls presenter.logout, which then calls openOrdersAndFinish to start the orders screen and
 * close this task's activities. Views are looked up through a per-fragment cache that is cleared
 * when the view is destroyed.
 */
package app.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.core2.ViewIds
import app.waitingpage2.WaitingPageBaseFragment
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.orders.OrdersActivity
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import vn.mibetec.R

class RegistrationFailedFragment : WaitingPageBaseFragment<Api, RegistrationFailedPresenter>(), Api {
    companion object {
        fun create() = RegistrationFailedFragment()
    }

    val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getWaitingPageState(): WaitingPageState = WaitingPageState.FAILED

    override fun openOrdersAndFinish() {
        requireActivity().apply {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            // The orders screen is started before finishAffinity, which closes this activity and
            // the ones below it that share its affinity.
            OrdersActivity.start(this@RegistrationFailedFragment.activity)
            finishAffinity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.registration_failed_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(ViewIds.logoutButton) as Button).setOnClickListener(::onLogoutButtonClicked)
    }

    override fun showLogoutDialog() {
        AlertDialogBuilder()
            .setMessageRes(R.string.logout_dialog_message)
            .setTitleRes(R.string.logout_dialog_title)
            .setCancelable(true)
            .setPositiveButtonRes(R.string.logout_button) { _, _ -> onLogoutConfirmed() }
            .setNegativeButtonRes(R.string.cancel, null)
            .build()
            .show(requireActivity())
    }

    fun clearFindViewByIdCache() {
        findViewCache.clear()
    }

    // Looks a view up in the fragment's view once and keeps it by id
    fun findCachedViewById(id: Int): View? {
        // On a miss, null is returned without caching when the fragment has no view or the id is
        // not found, so a later call can still find the view.
        var view = findViewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            findViewCache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache drops references to the destroyed hierarchy, so a recreated view is
        // looked up fresh instead of returning stale views.
        clearFindViewByIdCache()
    }

    private fun onLogoutButtonClicked(view: View) {
        presenter.onLogoutClicked()
    }

    private fun onLogoutConfirmed() {
        Analytics.track(LogoutEvent.instance)
        presenter.logout()
    }
}
