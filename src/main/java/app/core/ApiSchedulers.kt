package app.core

import io.reactivex.Scheduler

/**
 * The scheduler that API calls and their results run on.
 */
object ApiSchedulers {
    @JvmStatic
    val networkScheduler: Scheduler get() = Schedulers.getIoScheduler()

    @JvmStatic
    fun apiScheduler(): Scheduler = networkScheduler
}
