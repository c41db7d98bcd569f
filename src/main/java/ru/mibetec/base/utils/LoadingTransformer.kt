package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/**
 * Calls startLoading when the work is subscribed to and stopLoading when it ends, fails or is
 * disposed.
 */
class LoadingTransformer(
    private val startLoading: () -> Unit,
    private val stopLoading: () -> Unit,
) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource =
        upstream.doOnSubscribe { startLoading() }.doFinally { stopLoading() }
}
