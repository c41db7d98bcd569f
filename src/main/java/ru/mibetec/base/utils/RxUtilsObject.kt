package ru.mibetec.base.utils

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Rx helpers that callers reach as members of RxUtils (the top-level ones are in RxUtils.kt).
 */
object RxUtils {
    private val kept = mutableListOf<Disposable>()

    /**
     * Holds a subscription that is meant to run to its end whoever started it, such as a submit in the
     * background.
     */
    @JvmStatic
    fun keep(disposable: Disposable) {
        synchronized(kept) {
            kept.removeAll { it.isDisposed }
            kept.add(disposable)
        }
    }

    /** Subscribes on the io scheduler and delivers the result on the main thread. */
    @JvmStatic
    fun <T> wrap(single: Single<T>): Single<T> = single.ioToMain()
}

/** Keeps this subscription until it ends (RxUtils.keep). */
fun Disposable.keepAlive() = RxUtils.keep(this)
