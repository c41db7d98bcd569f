package ru.mibetec.base.utils

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the io scheduler and delivers on the main thread, so a presenter binds a stream
 * to its view state.
 */
fun <T> Flowable<T>.asyncBinding(): Flowable<T> = subscribeOn(Schedulers.io()).observeOnMain()

/**
 * The same binding for a state stream.
 */
fun <T> Observable<T>.asyncStateBinding(): Observable<T> = subscribeOn(Schedulers.io()).observeOnMain()

/**
 * The same binding under the name the timeslot presenters call (the Single, Completable and
 * Observable forms are in IoToMain.kt).
 */
fun <T> Flowable<T>.applySchedulers(): Flowable<T> = asyncBinding()
