package ru.mibetec.base.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Calls onStart when the source is subscribed and onFinish once it succeeds, fails or is disposed.
 */
class ProgressCallbacks<T>(
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit
) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.doOnSubscribe { onStart() }.doFinally { onFinish() }
}
