/*
 * Keeps a per-activity stack of SnackbarPlus views: it attaches each view to its layout, stacks
 * the views from the top with animated offsets, and removes them on timeout, swipe, duplicate or
 * overflow. show attaches the view, wires the drag callbacks, pushes its control to the front of
 * the list and starts a dismiss timer. dismiss drops the control, stops its animator and timer,
 * and animates the view away before detaching it. repositionSnackbars recomputes every offset from
 * the heights of newer snackbars, so it runs after each layout, cancelled drag and dismiss. The
 * list is used without locking, and timer callbacks arrive on the main-thread scheduler.
 */
package ru.mibetec.base.ui.snackbar

import android.app.Activity
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import app.core.AppSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import ru.mibetec.base.R
import ru.mibetec.base.ui.snackbar.SnackbarPlus.DismissEvent
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt

class SnackbarManager private constructor(
    private val activity: Activity
) {

    companion object {
        /**
         * Keys are weak and values are wrapped in WeakReference, so the map never keeps an
         * activity or its manager alive.
         */
        private val instances =
            WeakHashMap<Activity, WeakReference<SnackbarManager>>()

        fun getInstance(activity: Activity): SnackbarManager {
            // Reuses the live manager for this activity; if it was collected, a new one is created
            // and registered.
            return instances[activity]?.get()
                ?: SnackbarManager(activity).also { instances[activity] = WeakReference(it) }
        }
    }

    /**
     * The head is the newest snackbar, and list index equals stack position, with index 0 at the
     * top.
     */
    private val snackbars = LinkedList<SnackbarControl>()

    private data class SnackbarControl(
        val snackbar: SnackbarPlus,
        var currentAnimator: ViewPropertyAnimator? = null,
        var dismissTimer: Disposable? = null
    )

    fun show(snackbar: SnackbarPlus) {
        snackbar.layout.addView(
            snackbar.view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = activity.resources.getDimensionPixelSize(R.dimen.padding_2x)
                rightMargin = leftMargin
            }
        )
        // Parks the view far off screen until its first layout, because animateToPosition skips
        // views that have no size yet.
        snackbar.view.translationY = snackbar.view.context.dpToPx(-1000f)
        snackbar.view.doOnLayout { repositionSnackbars() }

        snackbar.view.addDragListener(SnackbarDragListener(snackbar, this))
        snackbar.suppressed = true
        snackbar.onShown()

        val control = SnackbarControl(snackbar)

        // An explicit duration wins, and a snackbar with no action gets 8000 ms. With an action,
        // maxOf never goes below 8000: a 40-char title and 100-char subtitle give 7000, hence
        // 8000, while a 200-char title gives 10000.
        val startDismissTimer: () -> Unit = {
            val timeoutMillis =
                snackbar.duration?.millis
                    ?: if (snackbar.action == null) 8000L
                    else maxOf(
                        50 * snackbar.title.length.toLong() + 50 * (snackbar.subtitle?.length ?: 0).toLong(),
                        3000,
                        8000
                    )
            control.dismissTimer =
                Completable.timer(timeoutMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AppSchedulers.mainThreadScheduler)
                    .subscribe {
                        dismiss(snackbar, DismissEvent.TIMEOUT)
                    }

        }

        // Dragging pauses the timeout, and a cancelled drag starts a fresh full timer.
        snackbar.view.onDragStarted = {
            control.dismissTimer?.dispose()
        }

        snackbar.view.onDragCancelled = {
            repositionSnackbars()
            startDismissTimer()
        }

        snackbar.view.onDismissed = { direction ->
            dismiss(
                snackbar,
                DismissEvent.SWIPE,
                direction
            )
        }

        // An existing snackbar with the same title and subtitle is dismissed before the new one is
        // pushed, so the newcomer replaces it.
        if (snackbars.isNotEmpty()) { // dismiss consecutive dupes
            snackbars.find {
                it.snackbar.title == snackbar.title
                        && it.snackbar.subtitle == snackbar.subtitle
            }?.let {
                dismiss(it.snackbar, DismissEvent.CONSECUTIVE)
            }
        }

        snackbars.push(control)

        // if there are more than 3 snackbars, dismiss the oldest one
        if (snackbars.size > 3) {
            // The tail is the oldest. A fourth push evicts it, capping the stack at three.
            dismiss(snackbars.last.snackbar, DismissEvent.CONSECUTIVE)
        }

        startDismissTimer()
    }

    enum class DismissDirection { TO_TOP, TO_RIGHT, TO_LEFT }

    fun dismiss(
        snackbar: SnackbarPlus,
        event: DismissEvent,
        direction: DismissDirection = DismissDirection.TO_TOP
    ) {
        // Ignores unknown or already dismissed snackbars, so a timeout that fires after a swipe
        // does nothing.
        val snackbarControl = snackbars.find { it.snackbar == snackbar } ?: return

        snackbars.remove(snackbarControl)
        snackbarControl.currentAnimator?.cancel()
        snackbarControl.dismissTimer?.dispose()

        // The view is detached only after the exit animation ends. The others reposition
        // meanwhile, because this control is already out of the list.
        animateDismiss(snackbarControl, direction) {
            snackbar.layout.removeView(snackbar.view)
            snackbarControl.snackbar.suppressed = false
            snackbarControl.snackbar.onDismissed(event)
        }

        repositionSnackbars()
    }

    private fun animateDismiss(
        control: SnackbarControl,
        direction: DismissDirection,
        onAnimationComplete: () -> Unit = {}
    ) {
        val view = control.snackbar.view

        val marginInPx = activity.resources.getDimensionPixelSize(R.dimen.padding_2x)

        control.currentAnimator?.cancel()
        control.currentAnimator = view.animate().apply {
            when (direction) {
                DismissDirection.TO_TOP -> translationY(-view.height.toFloat())
                // Sideways exits travel the width plus both margins, so the view fully clears the
                // screen edge.
                DismissDirection.TO_RIGHT -> translationX(
                    view.width.toFloat() + marginInPx * 2
                )
                DismissDirection.TO_LEFT -> translationX(
                    -view.width.toFloat() - marginInPx * 2
                )
            }
            interpolator = AccelerateDecelerateInterpolator()
            withEndAction { onAnimationComplete() }
        }
        control.currentAnimator!!.start()
    }

    /**
     * Views being dragged are skipped so the animation does not fight the finger.
     */
    private fun repositionSnackbars() = snackbars.forEachIndexed { index, snackbarControl ->
        if (!snackbarControl.snackbar.view.isDragging) {
            animateToPosition(snackbarControl, index)
        }
    }

    private fun animateToPosition(
        control: SnackbarControl,
        index: Int,
        onAnimationComplete: () -> Unit = {}
    ) {
        val snackbarView = control.snackbar.view
        if (snackbarView.width == 0 || snackbarView.height == 0) {
            return
        }
        val paddingInPx = activity.resources.getDimensionPixelSize(R.dimen.padding_2x)
        val spacingInPx = snackbarView.context.dpToPxInt(4)

        control.currentAnimator?.cancel()
        control.currentAnimator = snackbarView.animate().apply {
            // With 32 px padding, 8 px spacing and newer heights of 100 and 120, index 2 lands at
            // 32+16+220=268.
            translationY(
                (paddingInPx + index * spacingInPx)
                    .plus(snackbars
                        .take(index)
                        .map { it.snackbar.view.height }
                        .sum())
                    .toFloat()
            )
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
            withEndAction { onAnimationComplete() }
        }
        control.currentAnimator!!.start()
    }
}
