/*
 * Shows one order batch as a map child fragment above a draggable bottom panel that holds a
 * details list and an action-button area, driven by a presenter through the view interface
 * methods. The presenter calls those methods to toggle views, open dialogs, start activities and
 * hold or release a screen wake lock. A global layout listener derives the panel's peek and middle
 * heights from measured views, then pushes padding to the map and the list. Panel moves and list
 * scrolls recompute shadow elevations. The map fragment is added only by hideContent, and most
 * methods use view!!, so they must run while the view exists.
 */
package com.zenberel.delivery.ui.order_batch

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core2.ViewIds

import batchdetails.BatchDetailsAdapter

import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.ViewTouchUtils

import kotlin.math.roundToInt

import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.model.analytics.screens.BatchDetailsScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_list.local.RefreshId

import vn.mibetec.R

/**
 * Acts as its own presenter view; the presenter instance comes from the base class.
 */
class OrderBatchDetailsFragment : BasePresenterScreenFragment<OrderBatchDetailsView, OrderBatchDetailsPresenter>(), OrderBatchDetailsView {
    companion object {
        /**
         * Both values go into the arguments bundle under the keys the lazy properties below read
         * back; a null refresh id is stored as null.
         */
        fun newInstance(orderBatchId: Long, id: RefreshId?): OrderBatchDetailsFragment {
            return OrderBatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("order_batch_id", orderBatchId)
                    putSerializable("order_batch_list_refresh_id", id)
                }
            }
        }
    }

    /**
     * Read on first access; a missing key gives 0 from getLong, and the !! only throws when the
     * fragment has no arguments at all.
     */
    val orderBatchId by lazy { arguments?.getLong("order_batch_id")!! }
    /**
     * The safe cast yields null when the key is absent or holds another type.
     */
    val orderBatchListRefreshId by lazy { arguments?.getSerializable("order_batch_list_refresh_id") as? RefreshId }
    /**
     * Set by hideActionButton and cleared by hideLoading, so at most one tracked progress dialog
     * exists at a time.
     */
    private var progressDialog: DProgressDialog? = null

    /**
     * Built with the fragment, but the click lambda reaches the presenter only when a row is
     * tapped.
     */
    private val adapter: BatchDetailsAdapter = BatchDetailsAdapter { presenter.openOrderForAddress(it) }

    /**
     * Kept as one instance in a field so onDestroyView can remove exactly the object that
     * onViewCreated registered.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayoutChanged()
    }

    /**
     * Created on first use by showError or hideError, so requireContext throws if that happens
     * while detached. With reference counting off, one release drops the lock no matter how many
     * acquires came before.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        (requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrderBatch:screen")
            .apply { setReferenceCounted(false) }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.order_batch_details_fragment, container, false)
    }

    override fun onDestroyView() {
        // Must run before super.onDestroyView while view is still non-null; it undoes the
        // registration made in onViewCreated.
        view!!.findViewById<ConstraintLayout>(ViewIds.rootLayout).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }


    /**
     * A new analytics screen object is built from orderBatchId on every read.
     */
    override val screen: Screen? get() {
        return BatchDetailsScreen(orderBatchId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener { presenter.showEmptyState() }
        view.findViewById<TextView>(ViewIds.titleView).setOnClickListener { presenter.copyBatchId() }
        view.findViewById<FrameLayout>(ViewIds.reloadButton).setOnClickListener { presenter.loadBatch() }

        view.findViewById<BottomPanel>(ViewIds.bottomPanel).apply {
            canChildScrollUpCallback = { _, ev -> canDetailsScrollUp(ev) }
            // Zero is only a starting value; onGlobalLayoutChanged replaces it once real heights
            // are measured.
            middleHeight = 0
            expand(false)
            // Every panel position change refreshes both the map padding and the elevations,
            // because both depend on the panel position.
            onPositionChangedCallback = {
                updateMapFragmentHeight()
                refreshBottomPanelLayout()
            }
        }

        view.findViewById<ConstraintLayout>(ViewIds.rootLayout).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        view.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).adapter = adapter
        // Each scroll step may change whether the list is at its top or end, which is what the
        // elevation rules test.
        view.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                refreshBottomPanelLayout()
            }
        })
    }

    /**
     * Runs after every layout pass; the null check covers passes with no view. Example: a 48px
     * drag area, a 160px action container and 72dp at density 2 (144px) give a minHeight of 352;
     * with maxHeight 1600, middleHeight is 352 + 1248 / 2 = 976.
     */
    private fun onGlobalLayoutChanged() {
        if (view == null) return

        view!!.findViewById<BottomPanel>(ViewIds.bottomPanel).run {
            val bottomPanelPeekHeight = (view!!.findViewById<View>(ViewIds.dragArea).height
                    + view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).height
                    + dpToPxInt(72))
            minHeight = bottomPanelPeekHeight
            middleHeight = minHeight + (maxHeight - minHeight) / 2
            updateMapFragmentHeight()
            updateDetailsPadding()
        }
    }

    /**
     * While the action buttons show, the list gets bottom padding equal to their height so its
     * last rows can scroll out from under them.
     */
    private fun updateDetailsPadding() {
        if (view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility == View.VISIBLE) {
            val bottomPanelActionButtonsBlockHeight = view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).height
            view!!.findViewById<LinearLayout>(ViewIds.detailsContainer).setPaddingValues(bottom = bottomPanelActionButtonsBlockHeight)
        } else {
            view!!.findViewById<LinearLayout>(ViewIds.detailsContainer).setPaddingValues(bottom = 0)
        }
    }

    /**
     * The map's top padding is the toolbar height, and its bottom padding is the panel's visible
     * height. Only COLLAPSED and MIDDLE set padding; EXPANDED keeps whatever was set last. It
     * returns early until the map fragment is present.
     */
    private fun updateMapFragmentHeight() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? OrderBatchDetailsMapFragment ?: return
        view!!.findViewById<BottomPanel>(ViewIds.bottomPanel).apply {
            if (position == BottomPanel.Position.COLLAPSED) {
                mapFragment.setMapPadding(view!!.findViewById<ConstraintLayout>(ViewIds.toolbar).height, minHeight)
            } else if (position == BottomPanel.Position.MIDDLE) {
                mapFragment.setMapPadding(view!!.findViewById<ConstraintLayout>(ViewIds.toolbar).height, middleHeight)
            }
        }
    }

    private fun refreshBottomPanelLayout() {
        updateDragAreaElevation()
        updateActionButtonElevation()
    }

    /**
     * canScrollVertically(-1) is false only at the list top, where the drag area lies flat;
     * otherwise it is raised by 16dp to cast a shadow over the scrolled rows.
     */
    private fun updateDragAreaElevation() {
        val elevationBase = dpToPx(16f)
        val isDetailsScrolledToTop = !view!!.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(-1)
        if (isDetailsScrolledToTop) {
            view!!.findViewById<View>(ViewIds.dragArea).animateElevation(0f)
        } else {
            view!!.findViewById<View>(ViewIds.dragArea).animateElevation(elevationBase)
        }
    }

    /**
     * The buttons sit 16dp above the panel's elevation unless the panel is expanded and the list
     * is at its end, where they sit level with the panel. Example: panel elevation 8px at density
     * 2 gives a raised value of 40px.
     */
    private fun updateActionButtonElevation() {
        val bottomPanel = view!!.findViewById<BottomPanel>(ViewIds.bottomPanel)
        val elevationBase = bottomPanel.elevation
        val elevationHigh = elevationBase + dpToPx(16f)
        val isDetailsScrolledToEnd = !view!!.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(1)
        if (bottomPanel.position != BottomPanel.Position.EXPANDED) {
            view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).animateElevation(elevationHigh)
        } else if (isDetailsScrolledToEnd) {
            view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).animateElevation(elevationBase)
        } else {
            view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).animateElevation(elevationHigh)
        }
    }

    /**
     * Interpolates from the elevation read at the start, over 300 ms. Example: from 0 to 32 at
     * fraction 0.5 sets 16. It returns at once when already at the target, so repeated scroll
     * callbacks start no new animations.
     */
    private fun View.animateElevation(targetElevation: Float) {
        val currentElevation = elevation
        if (currentElevation == targetElevation) return
        clearAnimation()
        animate()
            .setDuration(300)
            .setUpdateListener { animator ->
                elevation = currentElevation + (targetElevation - currentElevation) * animator.animatedFraction
            }
            .start()
    }

    /**
     * Despite its name, x holds the raw screen Y of the touch, compared with the list's top on
     * screen. The result is true only for a touch inside the list, below the 72dp band, while the
     * list is not at its top; then the panel leaves the gesture to the list.
     */
    private fun canDetailsScrollUp(event: MotionEvent): Boolean {
        val x = event.rawY.roundToInt()
        val location = IntArray(2)
        view!!.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).getLocationOnScreen(location)
        val top = location[1]
        val actionButtonsHeight = dpToPxInt(72)

        // A touch within the top 72dp of the list never counts as a list scroll
        if (x >= top && x < top + actionButtonsHeight) {
            return false
        }

        return if (ViewTouchUtils.isTouchInside(event, view!!.findViewById<RecyclerView>(ViewIds.detailsRecyclerView))) {
            view!!.findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(-1)
        } else {
            false
        }
    }

    override fun showItems(items: List<AdapterItem>) {
        adapter.setItems(items)
    }

    /**
     * Opens order details in batch mode for that order id.
     */
    override fun showOrder(order: Order) {
        requireContext().startActivity(OrderDetailsActivity.createBatchIntent(requireContext(), order.id))
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun showEmptyState() {
        requireActivity().finish()
    }

    /**
     * Unlike showAddress, dismissing this error dialog also finishes the activity, through
     * onErrorDialogDismissed.
     */
    override fun showStatus(message: String) {
        DAlertDialog(requireContext(), AlertDialogBuilder().apply {
            setTitleRes(R.string.error)
            setMessage(message)
            setPositiveButtonRes(R.string.ok, null)
            setOnDismissListener(::onErrorDialogDismissed)
        }.build()).show()
    }

    private fun onErrorDialogDismissed(dialogInterface: DialogInterface) {
        showEmptyState()
    }

    /**
     * Padding is updated at once from the container's current height; the next layout pass
     * recalculates it through the global listener. Exactly one of the primary and danger buttons
     * is left visible. The click listener captures this button object, and each call replaces the
     * previous listener.
     */
    override fun showActionButton(button: OrderBatchDetailsActionButton) {
        view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.VISIBLE
        updateDetailsPadding()
        val buttonView = when (button.style) {
            OrderBatchDetailsActionButton.Style.PRIMARY -> {
                view!!.findViewById<Button>(ViewIds.primaryActionButton).apply { visibility = View.VISIBLE }.also {
                    view!!.findViewById<Button>(ViewIds.dangerActionButton).visibility = View.GONE
                }
            }
            OrderBatchDetailsActionButton.Style.DANGER -> {
                view!!.findViewById<Button>(ViewIds.primaryActionButton).visibility = View.GONE
                view!!.findViewById<Button>(ViewIds.dangerActionButton).apply { visibility = View.VISIBLE }
            }
        }
        buttonView.text = button.title

        view!!.findViewById<TextView>(ViewIds.actionDescriptionView).setTextOrHide(button.description)

        buttonView.setOnClickListener { onActionButtonClicked(button, it) }
    }

    private fun onActionButtonClicked(button: OrderBatchDetailsActionButton, view: View) {
        presenter.onActionClicked(button)
    }

    /**
     * Keeps the screen bright for at most 30 minutes; the timed acquire releases on its own after
     * that, and the isHeld check avoids restarting the timer.
     */
    override fun showError() {
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(30 * 60 * 1000L /*30 minutes*/)
        }
    }

    /**
     * Shows a blocking progress dialog and keeps it for hideLoading; the safe call skips show when
     * no dialog is returned.
     */
    override fun hideActionButton() {
        DProgressDialog.showDialog(context, null, getString(R.string.please_wait)).also {
            progressDialog = it
        }?.show()
    }

    /**
     * Releases only a held lock, so calling this twice is harmless.
     */
    override fun hideError() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    /**
     * The positive button calls presenter.openBatch; the negative button only closes the dialog.
     */
    override fun showSummary(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        val alert = AlertDialogBuilder().apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveButton, ::onPrimaryAlertClicked)
            setNegativeButton(negativeButton, null)
        }
        DAlertDialog(requireContext(), alert.build()).show()
    }

    /**
     * Same layout as showSummary, but the positive button calls presenter.acceptBatch.
     */
    override fun showDetails(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        val alert = AlertDialogBuilder().apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveButton, ::onSecondaryAlertClicked)
            setNegativeButton(negativeButton, null)
        }
        DAlertDialog(requireContext(), alert.build()).show()
    }

    private fun onPrimaryAlertClicked(dialog: DialogInterface, which: Int) {
        presenter.openBatch()
    }

    private fun onSecondaryAlertClicked(dialog: DialogInterface, which: Int) {
        presenter.acceptBatch()
    }

    /**
     * showFinish and showLoading swap the reload icon and its spinner in opposite directions.
     */
    override fun showFinish() {
        view!!.findViewById<AppCompatImageView>(ViewIds.reloadIcon).visibility = View.VISIBLE
        view!!.findViewById<ProgressBar>(ViewIds.reloadProgress).visibility = View.GONE
    }

    override fun showTitle(title: CharSequence) {
        view!!.findViewById<TextView>(ViewIds.titleView).text = title
    }

    /**
     * An error-titled dialog that, unlike showStatus, leaves the screen open after dismissal.
     */
    override fun showAddress(message: String) {
        DAlertDialog(requireContext(), AlertDialogBuilder().apply {
            setTitleRes(R.string.error)
            setMessage(message)
            setPositiveButtonRes(R.string.ok, null)
        }.build()).show()
    }

    /**
     * With no dialog open this does nothing; clearing the field lets hideActionButton track a new
     * one.
     */
    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showLoading() {
        view!!.findViewById<AppCompatImageView>(ViewIds.reloadIcon).visibility = View.GONE
        view!!.findViewById<ProgressBar>(ViewIds.reloadProgress).visibility = View.VISIBLE
    }

    /**
     * Swaps this screen for the abandon screen of the given id through the router.
     */
    override fun showOrderId(orderId: Long) {
        getRouter().replaceFragment(AbandonOrderBatchFragment.newInstance(orderId))
    }

    override fun showPayment(title: CharSequence, message: CharSequence) {
        DAlertDialog(requireContext(), AlertDialogBuilder().apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(getString(R.string.ok), null)
        }.build()).show()
    }

    /**
     * Hiding the container also drops the list's bottom padding to zero.
     */
    override fun showProgress() {
        view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.GONE
        updateDetailsPadding()
    }

    override fun showComment(message: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, message).show()
    }

    /**
     * The map is added only when the container is empty, so repeated calls or a restored fragment
     * never stack a second map. commit() runs later, so the updateMapFragmentHeight call below may
     * find no map yet and return; the next global layout pass sets the padding instead.
     */
    override fun hideContent() {
        view!!.findViewById<BottomPanel>(ViewIds.bottomPanel).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.VISIBLE

        if (childFragmentManager.findFragmentById(R.id.mapContainer) == null) {
            childFragmentManager.beginTransaction().run {
                val mapFragment = OrderBatchDetailsMapFragment.newInstance(orderBatchId)
                add(R.id.mapContainer, mapFragment, "map")
                commit()
            }
        }
        updateMapFragmentHeight()
    }
}
