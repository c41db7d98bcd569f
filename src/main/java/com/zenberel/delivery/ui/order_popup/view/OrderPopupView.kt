/*
 * Shows an order popup in one of two modes, switching visibility between them: a list of rows in
 * content_layout, or a dialog panel in holder_layout. Assigning presenter attaches this view to
 * it. Accept, reject and back actions are then forwarded to the presenter, and because they use
 * presenter!!, it must be set before the user can act. While the view is attached to a window, an
 * OrientationWatcher posted on the main looper compares the current orientation with the stored
 * one and calls the presenter's refreshLayout when it differs. Detaching removes that runnable.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import kotlinx.android.synthetic.main.order_popup_view.view.*
import orderdetail.ActionButtonsItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

class OrderPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OrderPopupView2 {
    var presenter: OrderPopupPresenter? = null
         set(value) {
             // Only non-null values can be assigned, since value!! throws on null.
             field = value
             value!!.attachView(this)
         }
    private val adapter: OrderPopupAdapter
    private var orientation: Int
    private val handler: Handler
    private val orientationWatcher: OrientationWatcher

    init {
        LayoutInflater.from(context).inflate(R.layout.order_popup_view, this, true)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With no item animator, diffed changes appear at once rather than animated.
        recyclerView.itemAnimator = null
        adapter = OrderPopupAdapter(
            onAcceptButtonClicked = { presenter!!.onAcceptClicked() },
            onRejectButtonClicked = { presenter!!.onRejectClicked() }
        )
        recyclerView.adapter = adapter

        titleView.typeface = ResourcesCompat.getFont(context, R.font.ping_bold)

        // The starting orientation is recorded so the watcher reacts only to later changes.
        orientation = context.resources.configuration.orientation
        // The handler is bound to the main looper, so the watcher reads state and calls the
        // presenter on the UI thread.
        handler = Handler(Looper.getMainLooper())
        orientationWatcher = OrientationWatcher(context, this)
    }

    override val systemView: View = this

    override fun showItems(items: List<AdapterItem>) {
        content_layout.visibility = View.VISIBLE
        holder_layout.visibility = View.GONE
        adapter.items = items
    }

    override fun vibrate() {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // On API 26 and above a 300 ms one-shot effect at default amplitude is used, and older
        // versions fall back to the plain duration overload for the same 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(300)
        }
    }

    override fun showDialog(dialog: OrderPopupDialog) {
        content_layout.visibility = View.GONE
        holder_layout.visibility = View.VISIBLE

        // The icon selects both the icon view and the text view that shows activityChangeComment.
        // SUCCESS uses the accept views and WARNING uses the reject views, so any other icon shows
        // neither.
        successIconView.setVisibleOrGone(dialog.icon == OrderPopupDialog.Icon.SUCCESS)
        warningIconView.setVisibleOrGone(dialog.icon == OrderPopupDialog.Icon.WARNING)

        acceptActivityView.setVisibleOrGone(dialog.icon == OrderPopupDialog.Icon.SUCCESS)
        rejectActivityView.setVisibleOrGone(dialog.icon == OrderPopupDialog.Icon.WARNING)

        ratingChangeContainer.setVisibleOrGone(dialog.activityChangeComment != null)

        acceptActivityView.text = dialog.activityChangeComment
        rejectActivityView.text = dialog.activityChangeComment

        // Titles and messages that are null, empty or whitespace hide their view instead of
        // showing blank space.
        if (dialog.title.isNullOrBlank()) {
            titleView.visibility = GONE
        } else {
            titleView.visibility = VISIBLE
            titleView.text = dialog.title
        }

        if (dialog.message.isNullOrBlank()) {
            messageView.visibility = GONE
        } else {
            messageView.visibility = VISIBLE
            messageView.text = dialog.message
        }

        if (dialog.negativeButton == null) {
            buttonNo.visibility = GONE
        } else {
            buttonNo.visibility = VISIBLE
            buttonNo.text = dialog.negativeButton!!.title
            // The listener is set again on every call, so the latest dialog's handler replaces the
            // previous one.
            buttonNo.setOnClickListener { dialog.negativeButton!!.onClick.invoke() }
        }

        if (dialog.positiveButton == null) {
            buttonYes.visibility = GONE
        } else {
            buttonYes.visibility = VISIBLE
            buttonYes.text = dialog.positiveButton!!.title
            buttonYes.setOnClickListener { dialog.positiveButton!!.onClick.invoke() }
        }
    }

    override fun replaceItem(item: ActionButtonsItem) {
        // The first ActionButtonsItem is replaced at the same index in a new list, and the
        // setter's diff then runs. For example, in [title, address, buttons] index 2 is swapped,
        // and because the layoutId is unchanged the row is rebound in place.
        val itemPosition: Int = adapter.items.indexOfFirst { it is ActionButtonsItem }
        val item = item as AdapterItem
        val newItems = adapter.items.toMutableList()
        newItems.removeAt(itemPosition)
        newItems.add(itemPosition, item)
        adapter.items = newItems
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed on both press and release, but the presenter is notified only
        // on ACTION_DOWN, so one press triggers one call.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                presenter!!.onBackClicked()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Polling starts as soon as the view is attached to a window.
        handler.post(orientationWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending runs are removed, which stops the self-reposting loop after detach.
        handler.removeCallbacks(orientationWatcher)
    }

    override fun openOrderDetails(order: Order) {
        val currentActivity = DeliveryActivity.currentActivity
        // The current DeliveryActivity is preferred as the starting context. When there is none,
        // the view's own context is used and topScreen is passed as true.
        val context = currentActivity ?: context
        val topScreen = currentActivity == null
        context.startActivity(
            OrderDetailsActivity.createPopupIntent(context, order.id, topScreen)
        )
    }

    // Polls the screen orientation every 100 ms and lets the presenter refresh the layout when it changes.
    private class OrientationWatcher(
        private val context: Context,
        private val view: OrderPopupView
    ) : Runnable {
        override fun run() {
            val currentOrientation = context.resources.configuration.orientation
            if (currentOrientation != view.orientation) {
                view.orientation = currentOrientation
                // A null presenter is tolerated here, and the new orientation is still recorded.
                view.presenter?.refreshLayout()
            }
            // Each run reposts itself, so the loop continues until onDetachedFromWindow removes
            // it.
            view.handler.postDelayed(this, 100L)
        }
    }
}
