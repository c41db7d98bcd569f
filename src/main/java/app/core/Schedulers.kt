package app.core

import fl.r_2
import java.util.concurrent.Executors

object Schedulers {

    /**
     * Kept apart from ioSecondScheduler, each through its own getter.
     */
    private val ioScheduler: r_2 = ol.a_2.c()

    private val ioSecondScheduler: r_2 = ol.a_2.c()

    /**
     * Fixed pool of three threads; further tasks wait in the executor's queue.
     */
    private val threadPoolScheduler: r_2 = ol.a_2.b(Executors.newFixedThreadPool(3))

    private val mainThreadScheduler: r_2 = hl.a_2.a()

    @JvmStatic
    fun getSecondIoScheduler(): r_2 {
        return ioSecondScheduler
    }

    @JvmStatic
    fun getIoScheduler(): r_2 {
        return ioScheduler
    }

    @JvmStatic
    fun getThreadPoolScheduler(): r_2 {
        return threadPoolScheduler
    }

    @JvmStatic
    fun getMainThreadScheduler(): r_2 {
        return mainThreadScheduler
    }

}
