package app.core

import io.reactivex.Scheduler

/**
 * The schedulers by the work they run: the main thread, network and database input/output, background work.
 */
object MainSchedulers {

    @JvmStatic
    val main: Scheduler get() = Schedulers.getMainThreadScheduler()

    @JvmStatic
    val ui: Scheduler get() = main

    @JvmStatic
    val mainThreadScheduler: Scheduler get() = main

    @JvmStatic
    val network: Scheduler get() = Schedulers.getIoScheduler()

    @JvmStatic
    val database: Scheduler get() = Schedulers.getSecondIoScheduler()

    @JvmStatic
    val background: Scheduler get() = Schedulers.getThreadPoolScheduler()

    @JvmStatic
    val computation: Scheduler get() = io.reactivex.schedulers.Schedulers.computation()
}
