/*
 * Exposes fixed RxJava schedulers through static getters, so Java and Kotlin callers share the
 * same instances for I/O work, a bounded pool and the Android main thread.
 */
package app.core

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors

object Schedulers {

    private val ioScheduler: Scheduler = io.reactivex.schedulers.Schedulers.io()

    private val ioSecondScheduler: Scheduler = io.reactivex.schedulers.Schedulers.io()

    /**
     * At most three tasks run at once on this pool; further work waits in the executor's queue.
     */
    private val threadPoolScheduler: Scheduler = io.reactivex.schedulers.Schedulers.from(Executors.newFixedThreadPool(3))

    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun getSecondIoScheduler(): Scheduler {
        return ioSecondScheduler
    }

    @JvmStatic
    fun getIoScheduler(): Scheduler {
        return ioScheduler
    }

    @JvmStatic
    fun getThreadPoolScheduler(): Scheduler {
        return threadPoolScheduler
    }

    @JvmStatic
    fun getMainThreadScheduler(): Scheduler {
        return mainThreadScheduler
    }

}
