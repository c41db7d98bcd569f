package ru.mibetec.base.utils

import app.core.MainSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Runs the source on the io scheduler and delivers its results on the main thread, where the
 * presenters touch their view state.
 */
fun <T> Single<T>.ioToMain(): Single<T> = subscribeOn(Schedulers.io()).observeOnMain()

fun Completable.ioToMain(): Completable = subscribeOn(Schedulers.io()).observeOnMain()

fun <T> Single<T>.singleIo(): Single<T> = ioToMain()

fun <T> Observable<T>.observableIo(): Observable<T> = subscribeOn(Schedulers.io()).observeOnMain()

fun <T> Single<T>.applySchedulers(): Single<T> = ioToMain()

fun Completable.applySchedulers(): Completable = ioToMain()

fun <T> Observable<T>.applySchedulers(): Observable<T> = observableIo()
