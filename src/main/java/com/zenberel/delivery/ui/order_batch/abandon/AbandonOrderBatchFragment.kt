/*
 * Shows the list of reasons for abandoning an order batch and passes the user's actions (pick a
 * reason, retry loading, abandon) to the presenter. The presenter then calls back into the view
 * methods, which switch between the reasons list, the error container and the loading spinner, and
 * swap the abandon button for its progress spinner. Several view methods do something other than
 * their names suggest: for example, showProgress finishes the activity and showError sets the bar
 * title, so check each body before calling it. Every view method dereferences view with !!, so it
 * must only be called while the fragment's view exists.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.utils.ButtonPlus
import app.core2.ViewIds
import reasonlist.AbandonReasonsAdapter
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class AbandonOrderBatchFragment : BasePresenterScreenFragment<AbandonOrderBatchView, AbandonOrderBatchPresenter>(),
    AbandonOrderBatchView {

    /**
     * Read lazily from the arguments that newInstance sets. The !! throws only when the arguments
     * are missing entirely, because Bundle.getLong returns 0 when the key is absent.
     */
    val orderBatchId: Long by lazy { arguments?.getLong(ABANDON_ORDER_BATCH_ID_KEY)!! }

    /**
     * Each tapped row passes its reason id to the presenter, which records the selection and
     * resubmits the whole list.
     */
    private val adapter = AbandonReasonsAdapter {
        presenter.selectReason(reasonId = it)
    }

    companion object {
        private const val ABANDON_ORDER_BATCH_ID_KEY = "order_batch_id"

        fun newInstance(orderBatchId: Long): AbandonOrderBatchFragment {
            return AbandonOrderBatchFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putSerializable(ABANDON_ORDER_BATCH_ID_KEY, orderBatchId)
                }
            }
        }
    }

    override val screen: Screen
        get() = AnalyticsScreens.abandonOrderBatch

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.abandon_order_batch_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item animator is removed, so rows redrawn after a selection change are not animated.
        view.findViewById<RecyclerView>(ViewIds.reasonsList).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@AbandonOrderBatchFragment.adapter
            itemAnimator = null
        }
        view.findViewById<Button>(ViewIds.retryButton).apply {
            setOnClickListener { presenter.retry() }
        }
        view.findViewById<ButtonPlus>(ViewIds.abandonButton).apply {
            setOnClickListener { presenter.abandon() }
        }
    }

    /**
     * Fills the instruction title and description text views in place; no dialog is opened.
     */
    override fun showDialog(
        title: String,
        description: String,
    ) {
        view!!.findViewById<TextView>(ViewIds.instructionsTitle).apply {
            text = title
        }
        view!!.findViewById<TextView>(ViewIds.instructionsDescription).apply {
            text = description
        }
    }

    /**
     * Called when the abandon request subscribes. It hides the button and shows its spinner;
     * INVISIBLE keeps the button's layout space, so the layout does not shift.
     */
    override fun showEmptyState() {
        view!!.findViewById<ButtonPlus>(ViewIds.abandonButton).apply {
            visibility = View.INVISIBLE
        }
        view!!.findViewById<ProgressBar>(ViewIds.abandonProgress).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Reverses showEmptyState; the presenter calls it from doFinally, after both success and
     * failure.
     */
    override fun hideProgress() {
        view!!.findViewById<ButtonPlus>(ViewIds.abandonButton).apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<ProgressBar>(ViewIds.abandonProgress).apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Loading state for the reasons request: both the list and the error container are hidden, and
     * only the spinner shows.
     */
    override fun close() {
        view!!.findViewById<LinearLayout>(ViewIds.reasonsContainer).apply {
            visibility = View.GONE
        }
        view!!.findViewById<LinearLayout>(ViewIds.errorContainer).apply {
            visibility = View.GONE
        }
        view!!.findViewById<ProgressBar>(ViewIds.loadingProgress).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Finishes the whole hosting activity, not just this fragment. The presenter reaches it
     * through closeScreen.
     */
    override fun showProgress() {
        requireActivity().finish()
    }

    /**
     * Content state: the list is visible, and the error container and spinner are gone before the
     * adapter receives the items.
     */
    override fun showItems(items: List<AdapterItem>) {
        view!!.findViewById<LinearLayout>(ViewIds.reasonsContainer).apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<LinearLayout>(ViewIds.errorContainer).apply {
            visibility = View.GONE
        }
        view!!.findViewById<ProgressBar>(ViewIds.loadingProgress).apply {
            visibility = View.GONE
        }
        adapter.setItems(items)
    }

    /**
     * Sets the abandon button label, which the presenter builds from the order count and the
     * optional fee.
     */
    override fun showReason(title: String) {
        view!!.findViewById<ButtonPlus>(ViewIds.abandonButton).apply {
            text = title
        }
    }

    override fun showHint(errorMessage: String) {
        displaySimpleDialog(errorMessage)
    }

    /**
     * Dismissing this dialog, by any route, calls closeScreen, which finishes the activity.
     */
    override fun displayAbandonComplete(message: String) {
        displaySimpleDialog(message) {
            presenter.closeScreen()
        }
    }

    /**
     * Sets the activity bar title to the text the presenter gives it.
     */
    override fun showError(screenTitle: String) {
        view!!.findViewById<ActivityBar>(ViewIds.activityBar).apply {
            setTitle(screenTitle)
        }
    }

    override fun showMessage(errorMessage: String) {
        displaySimpleDialog(errorMessage)
    }

    /**
     * Error state for the reasons request: the retry button set up in onViewCreated calls
     * presenter.retry, which reloads the reasons.
     */
    override fun showConfirmation(errorMessage: String, retryButtonTitle: String) {
        view!!.findViewById<LinearLayout>(ViewIds.reasonsContainer).apply {
            visibility = View.GONE
        }
        view!!.findViewById<LinearLayout>(ViewIds.errorContainer).apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<ProgressBar>(ViewIds.loadingProgress).apply {
            visibility = View.GONE
        }
        view!!.findViewById<TextView>(ViewIds.errorText).apply {
            text = errorMessage
        }
        view!!.findViewById<Button>(ViewIds.retryButton).apply {
            text = retryButtonTitle
        }
    }

    /**
     * The OK button has no listener of its own, so onClose runs only from the dismiss listener,
     * whichever way the dialog closes.
     */
    private fun displaySimpleDialog(
        message: String,
        onClose: () -> Unit = {},
    ) {
        val context = requireContext()
        val alert = AlertDialogBuilder().apply {
            setMessage(message)
            setPositiveButtonRes(R.string.ok, null)
            setOnDismissListener { onClose() }
        }.build()
        DAlertDialog(context, alert).show()
    }
}
