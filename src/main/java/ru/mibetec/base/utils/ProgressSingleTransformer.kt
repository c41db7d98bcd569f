/*
 * Single counterpart of ProgressCompletableTransformer. show() runs on subscribe. Once the
 * upstream emits, flatMap waits for completeAfterMinDuration and then re-emits the same value on
 * the UI scheduler, and hide() runs when the chain ends.
 */
package ru.mibetec.base.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import org.joda.time.Duration
import app.core.MainSchedulers

class ProgressSingleTransformer<T>(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = DelayedProgressController.defaultDelay,
    minDuration: Duration = DelayedProgressController.defaultMinDuration
) : DelayedProgressController(showProgress, hideProgress, delay, minDuration),
    SingleTransformer<T, T> {

    private fun showOnSubscribe(disposable: Disposable) = show()
    /**
     * toSingleDefault turns the controller's Completable back into a Single that carries the
     * upstream value; an error from that Completable replaces the value.
     */
    private fun delayedSource(value: T) = completeAfterMinDuration().toSingleDefault(value)
    private fun hideOnFinally() = hide()

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .doOnSubscribe(::showOnSubscribe)
            .flatMap(::delayedSource)
            .observeOn(MainSchedulers.ui)
            .doFinally(::hideOnFinally)
    }
}
