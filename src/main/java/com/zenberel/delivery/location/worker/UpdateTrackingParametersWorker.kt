/*
 * Periodically refreshes two remote configurations in a background job: the courier activity
 * configs and the server config resource of AppConfigProvider. schedule enqueues a unique
 * 16-minute periodic job with a 60-second flex, replacing any job already under the same name, and
 * cancelWork removes it by that name. doWork starts both updates together and blocks its worker
 * thread until both have finished.
 */
package com.zenberel.delivery.location.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import appconfig.AppConfigProvider
import courieractivity.CourierActivityConfigs
import io.reactivex.Completable
import logging.Logger
import java.util.concurrent.TimeUnit

class UpdateTrackingParametersWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        fun schedule(context: Context) {
            val work = PeriodicWorkRequest.Builder(
                UpdateTrackingParametersWorker::class.java,
                16,
                TimeUnit.MINUTES,
                60,
                TimeUnit.SECONDS
            ).build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork("UpdateTrackingParametersWorker", ExistingPeriodicWorkPolicy.REPLACE, work)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("UpdateTrackingParametersWorker")
        }
    }

    override fun doWork(): ListenableWorker.Result {
        Logger.debug("UpdateTrackingParametersWorker", "Starting courier activity config update")

        // ignoreElement drops the updated value and onErrorComplete turns a failure into
        // completion. As a result, one failing update neither cancels the other nor fails the job.
        val courierActivityConfigUpdate = CourierActivityConfigs.getInstance().update()
            .ignoreElement().onErrorComplete()
        val appConfigUpdate = AppConfigProvider.instance().serverConfigResource.update()
            .ignoreElement().onErrorComplete()

        // mergeArray subscribes to both updates at once, and blockingAwait holds the worker thread
        // until both complete, so the job lasts as long as the requests.
        Completable.mergeArray(courierActivityConfigUpdate, appConfigUpdate)
            .blockingAwait()

        Logger.debug("UpdateTrackingParametersWorker", "Courier activity config update is over")

        // Errors were already turned into completion above, so the job reports success even if
        // both updates failed.
        return ListenableWorker.Result.success()
    }
}
