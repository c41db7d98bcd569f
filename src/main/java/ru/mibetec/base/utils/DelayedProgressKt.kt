/*
 * Adds withDelayedProgress to Completable and Single. Each call composes the stream with a
 * transformer that gets the show and hide callbacks plus a delay and a minimum duration, which
 * default to DelayedProgressController's values.
 */
package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.Duration

fun Completable.withDelayedProgress(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = DelayedProgressController.defaultDelay,
    minDuration: Duration = DelayedProgressController.defaultMinDuration
): Completable {
    val transformer = ProgressCompletableTransformer(showProgress, hideProgress, delay, minDuration)
    return this.compose(transformer)
}

/**
 * The same as the Completable variant, but the Single keeps its value type T.
 */
fun <T> Single<T>.withDelayedProgress(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = DelayedProgressController.defaultDelay,
    minDuration: Duration = DelayedProgressController.defaultMinDuration
): Single<T> {
    val transformer = ProgressSingleTransformer<T>(showProgress, hideProgress, delay, minDuration)
    return this.compose(transformer)
}
