/*
 * Shows the help menu as a list and turns each call from the presenter into a screen action, such
 * as an alert, a new activity, an instruction page that replaces this fragment, or an opened PDF
 * URL. newInstance stores the help type as a serializable argument, and helpType reads it back so
 * the presenter factory can pass it on. Row taps go from the adapter's three callbacks to the
 * presenter, which chooses one of the view methods here to call back. A swipe asks the presenter
 * to refresh, and close and hideLoading turn the refresh spinner on and off.
 */
package com.zenberel.delivery.ui.help.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.about.AboutActivity
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import com.zenberel.delivery.ui.messages.NewMessageActivity
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity
import ui.helplist.HelpListAdapter
import kotlinx.android.synthetic.main.help_fragment.*
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.FileHelper
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import ru.mibetec.model.analytics.screens.HelpScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class HelpMenuFragment :
    BasePresenterScreenFragment<HelpMenuView, HelpMenuPresenter>(),
    HelpMenuView {
    companion object {
        fun newInstance(type: HelpType) =
            HelpMenuFragment().withSerializableArgument(ARG_HELP_TYPE, type)

        private const val ARG_HELP_TYPE = "args.type"
    }

    /**
     * The callbacks receive, in order, a section id to expand or collapse, an instruction id to
     * open and the string id of an extra row; presenter is read only when a row is tapped, not
     * when the field is created.
     */
    private val adapter =
        HelpListAdapter(
            { presenter.toggleExpanded(it) },
            { presenter.openElementDocument(it) },
            { presenter.onExtraSelected(it) }
        )

    override val screen: Screen
        get() = HelpScreen.MENU

    /**
     * This throws if the fragment has no arguments, and the cast fails if the stored value is not
     * a HelpType, so the fragment has to be created through newInstance.
     */
    val helpType: HelpType
        get() = requireArguments().getSerializable(ARG_HELP_TYPE) as HelpType

    override fun showPhone(errorMessage: String) {
        showAlert(message = errorMessage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.help_fragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // rv and rl come from the inflated help_fragment layout, so they can be used only from
        // this point on, once the view exists.
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(rv.context, RecyclerView.VERTICAL))
        rv.adapter = adapter

        rl.setOnRefreshListener { onSwipeRefresh() }
    }

    override fun showItems(viewItems: List<AdapterItem>) {
        adapter.setItems(viewItems)
    }

    /**
     * The message stays visible until showProgress hides it, and the presenter calls showProgress
     * every time it pushes a new list of rows.
     */
    override fun showLink(errorMessage: String) {
        phone_text.isVisible = true
        phone_text.text = errorMessage
    }

    override fun showTitle(title: String) {
        activityBar.setTitle(title)
    }

    override fun showDialog(
        name: String,
        url: String
    ) {
        // Used for instructions whose URL does not end in a PDF file name; the router puts the
        // instruction page in place of this fragment.
        getRouter().replaceFragment(HelpInstructionFragment.newInstance(name, url))
    }

    override fun showEmail(url: String) {
        FileHelper.openPdfUrl(requireContext(), url)
    }

    override fun showSupport() {
        val intent = Intent(requireContext(), NewMessageActivity::class.java)
        // The "is_report" extra is set to true for the new-message screen that this row opens.
        intent.putExtra("is_report", true)
        startActivity(intent)
    }

    override fun showEmpty() {
        TestUtilsActivity.start(requireContext())
    }

    override fun showContent() {
        startActivity(Intent(requireContext(), AboutActivity::class.java))
    }

    /**
     * The presenter calls this for the logout row; only the danger button tracks the logout event
     * and calls presenter.logout, while the cancel option has no action attached.
     */
    override fun showRetry() {
        showAlert(
            icon = AlertIcon.Info,
            title = getString(R.string.logout_dialog_title),
            message = getString(R.string.logout_dialog_message),
            positiveOption = AlertMessageOption(getString(R.string.logout_button), AlertMessageOption.Style.DANGER) {
                Analytics.track(LogoutEvent.instance)
                presenter.logout()
            },
            negativeOption = AlertMessageOption(getString(R.string.cancel), AlertMessageOption.Style.FLAT)
        )
    }

    override fun showRefresh() {
        NotificationSettingsActivity.start(requireContext())
    }

    /**
     * Runs after the presenter has logged out: it starts the orders screen and finishes this
     * activity together with the activities below it in the task, so Back cannot return to the
     * menu.
     */
    override fun hideRefresh() {
        val activity = requireActivity()
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        OrdersActivity.start(requireContext())
        activity.finishAffinity()
    }

    override fun showProgress() {
        phone_text.isVisible = false
    }

    override fun hideLoading() {
        rl.isRefreshing = false
    }

    private fun onSwipeRefresh() {
        presenter.refresh()
    }

    /**
     * The presenter calls this when the items stream starts loading, so it shows the refresh
     * spinner instead of closing anything; hideLoading clears it.
     */
    override fun close() {
        rl.isRefreshing = true
    }
}
