package ru.mibetec.base.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Reports a load: [onStart] when the stream is subscribed, [onFinish] on each item and when the stream ends.
 */
class LoadingCallbacks<T>(
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream
            .doOnSubscribe { onStart() }
            .doOnNext { onFinish() }
            .doOnTerminate { onFinish() }
}
