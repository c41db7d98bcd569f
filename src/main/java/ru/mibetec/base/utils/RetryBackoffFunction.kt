package ru.mibetec.base.utils

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * [Function]а для `Flowable.retryWhen()`, реализует экспоненциальный backoff.
 *
 * Использование:
 *
 * ```kotlin
 * flowable.retryWhen(RetryBackoffFunction())
 * ```
 *
 * Параметры можно подправить, например продюсить 10 повторов с бэкофом в 3 сек:
 * ```kotlin
 * flowable.retryWhen(
 *     RetryBackoffFunction(
 *         maxAttempts = 10,
 *         baseDelay = 3,
 *         baseDelayUnits = TimeUnit.SECONDS
 *     )
 * )
 * ```
 *
 * @param maxAttempts Максимальное число попыток повторов.
 * @param baseDelay Базовое значение (в baseDelayUnits) от которого умножается периодичность повторов
 * @param baseDelayUnits Единица измерения, в которой указан аргумент baseDelay.
 */
class RetryBackoffFunction(
    private val maxAttempts: Int = 3,
    private val baseDelay: Long = 2,
    private val baseDelayUnits: TimeUnit = TimeUnit.SECONDS
) : Function<Flowable<Throwable>, Flowable<Long>> {

    private fun shouldRetry(throwable: Throwable, attempt: Int): Int {
        // Throwing here ends the stream with the original error, which retryWhen passes
        // downstream.
        if (attempt >= maxAttempts) {
            throw throwable
        }
        return attempt
    }

    /**
     * Delay is baseDelay raised to the retry index, truncated to Long; a baseDelay of 1 gives a
     * constant delay.
     */
    private fun delayFor(retryIndex: Int) = Flowable.timer(
        baseDelay.toDouble().pow(retryIndex).toLong(),
        baseDelayUnits
    )

    /**
     * Pairs each error with an attempt number starting at 1. With defaults, errors one and two
     * retry after 2 s and 4 s; the third is rethrown.
     */
    override fun apply(errors: Flowable<Throwable>): Flowable<Long> {
        return errors
            .zipWith(Flowable.range(1, maxAttempts + 1)) { t, attempt ->
                shouldRetry(t, attempt)
            }
            .flatMap { retryIndex -> delayFor(retryIndex) }
    }
}
