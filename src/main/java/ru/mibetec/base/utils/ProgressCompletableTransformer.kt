/*
 * Wraps a Completable in progress handling from the DelayedProgressController parent. show() runs
 * on subscribe. After the upstream completes, the Completable from completeAfterMinDuration is
 * subscribed, and hide() runs when the chain ends.
 */
package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.disposables.Disposable
import org.joda.time.Duration
import app.core.MainSchedulers

class ProgressCompletableTransformer(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = DelayedProgressController.defaultDelay,
    minDuration: Duration = DelayedProgressController.defaultMinDuration
) : DelayedProgressController(showProgress, hideProgress, delay, minDuration),
    CompletableTransformer {

    private fun showOnSubscribe(disposable: Disposable) = show()
    private fun delayedSource() = completeAfterMinDuration()
    private fun hideOnFinally() = hide()

    /**
     * defer builds the tail only after the upstream completes, and an upstream error skips it.
     * doFinally fires on completion, error or disposal, so each show is paired with a hide.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .doOnSubscribe(::showOnSubscribe)
            .andThen(Completable.defer(::delayedSource))
            .observeOn(MainSchedulers.ui)
            .doFinally(::hideOnFinally)
    }
}
