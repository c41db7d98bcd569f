package app.core

import io.reactivex.Scheduler

/**
 * The schedulers that presenters observe and subscribe on, taken from [Schedulers].
 */
object AppSchedulers {

    @JvmStatic
    val mainThreadScheduler: Scheduler get() = Schedulers.getMainThreadScheduler()

    @JvmStatic
    val ioScheduler: Scheduler get() = Schedulers.getIoScheduler()

    @JvmStatic
    fun mainThread(): Scheduler = mainThreadScheduler
}
