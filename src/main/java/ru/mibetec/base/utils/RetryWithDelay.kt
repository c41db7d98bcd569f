package ru.mibetec.base.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

/**
 * Shows progress while the request runs; a failed request is tried once more after [delay], and its second
 * failure is the result.
 */
class RetryWithDelay<T>(
    private val show: () -> Unit,
    private val hide: () -> Unit,
    private val delay: Duration
) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .onErrorResumeNext(upstream.delaySubscription(delay.millis, TimeUnit.MILLISECONDS))
            .doOnSubscribe { show() }
            .doFinally { hide() }
    }
}
