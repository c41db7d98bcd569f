package ru.mibetec.base.utils

import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.joda.time.Duration
import app.core.MainSchedulers
import java.util.concurrent.TimeUnit

/**
 * This is the default delay handed to RetryBackoffFunction, expressed in milliseconds.
 */
private val DELAY: Duration = Duration.millis(2000)

@Suppress("EmptyFunctionBlock")
fun Disposable.ignoreDisposable() {}

/**
 * The defaults are 3 attempts and DELAY; the Duration is passed on in whole seconds, which
 * RetryBackoffFunction raises to each retry's power (2 s, then 4 s).
 */
fun <T> Single<T>.retryWithBackoff(
    maxAttempts: Int = 3,
    delay: Duration = DELAY
): Single<T> = retryWhen(RetryBackoffFunction(maxAttempts, delay.standardSeconds, TimeUnit.SECONDS))

/**
 * Unlike the Single version, this has no defaults, so callers must give both attempts and delay.
 */
@Suppress("MagicNumber")
fun Completable.retryWithBackoff(
    maxAttempts: Int,
    delay: Duration
): Completable = retryWhen(RetryBackoffFunction(maxAttempts, delay.standardSeconds, TimeUnit.SECONDS))

/**
 * Single гарантирует что метод будет вызван на главном потоке
 */
fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(MainSchedulers.ui)

/**
 * Completable гарантирует что метод будет вызван на главном потоке
 */
fun Completable.observeOnMain(): Completable = observeOn(MainSchedulers.ui)

/**
 * Observable гарантирует что метод будет вызван на главном потоке
 */
fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(MainSchedulers.ui)

/**
 * Гарантирует что метод будет вызван на главном потоке
 */
fun <T> Flowable<T>.observeOnMain(): Flowable<T> = observeOn(MainSchedulers.ui)

/**
 * Reports an error of the stream to the crash reporter and ends the stream there, so a subscriber
 * without an error handler is not crashed by it.
 */
fun <T> Observable<T>.captureOnError(): Observable<T> =
    doOnError { logging.CrashReporter.report(it) }.onErrorResumeNext(Observable.empty())
