package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.joda.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Resubscribes after each error, waiting [delay] first, at most [times] times; the error after the last retry is passed on.
 */
fun Completable.retryWithDelay(times: Int, delay: Duration): Completable = retryWhen { errors ->
    errors.zipWith(Flowable.range(1, times + 1)) { error: Throwable, attempt: Int -> error to attempt }
        .flatMap { (error, attempt) ->
            if (attempt > times) Flowable.error<Long>(error) else Flowable.timer(delay.millis, TimeUnit.MILLISECONDS)
        }
}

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
