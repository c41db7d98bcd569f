/*
 * Delays showing a progress indicator, then keeps it up for a minimum time once it is shown.
 * show() records the start time and arms a timer. After delay, the timer sets isShown and calls
 * showProgress on MainSchedulers.main. hide() disposes that timer and calls hideProgress only if
 * the indicator appeared. completeAfterMinDuration() tells a caller how long to wait before
 * hiding.
 */
package ru.mibetec.base.utils

import app.core.MainSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

abstract class DelayedProgressController(
    private val showProgress: () -> Unit,
    private val hideProgress: () -> Unit,
    private val delay: Duration,
    private val minDuration: Duration
) {
    private var startTime: Long = 0
    private var scheduled: Disposable? = null
    private var isShown: Boolean = false

    protected fun show() {
        startTime = System.currentTimeMillis()
        scheduleShow()
    }

    protected fun hide() {
        cancelScheduledShow()
        if (isShown) {
            isShown = false
            hideProgress()
        }
    }

    /**
     * With delay 500 ms and minDuration 1000 ms, a call 800 ms after show() returns a 700 ms
     * timer, so an indicator shown at 500 ms stays up until 1500 ms. The result is based on
     * isShown at call time, so it completes at once if the indicator has not appeared yet.
     */
    protected fun completeAfterMinDuration(): Completable {
        val duration = System.currentTimeMillis() - startTime
        return if (!isShown) {
            Completable.complete()
        } else if (isShown && (duration > delay.millis + minDuration.millis)) {
            Completable.complete()
        } else {
            Completable.timer(
                delay.millis + minDuration.millis - duration,
                TimeUnit.MILLISECONDS
            )
        }
    }

    private fun scheduleShow() {
        scheduled =
            Single.timer(delay.millis, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulers.main)
                .subscribe(this::onShowTimeout)
    }

    private fun cancelScheduledShow() {
        if (scheduled != null) {
            scheduled!!.dispose()
        }
    }

    private fun onShowTimeout(aLong: Long) {
        isShown = true
        showProgress()
    }

    companion object {

        private val DEFAULT_DELAY = Duration(500L)
        private val DEFAULT_MIN_DURATION = Duration(1000L)

        val defaultDelay: Duration get() = DEFAULT_DELAY

        val defaultMinDuration: Duration get() = DEFAULT_MIN_DURATION
    }
}
