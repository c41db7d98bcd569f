/*
 * Periodically compares whether the location tracking service is running with whether it should
 * run, and starts or stops it through TrackingManager when the two disagree. schedule enqueues one
 * unique periodic job under a fixed name with REPLACE, so calling it again swaps the existing job
 * instead of adding a second one. cancelWork removes the job by that same name. Each run reads
 * both states once and takes at most one action.
 */
package com.zenberel.delivery.location.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenberel.delivery.location.LocationTrackingService
import com.zenberel.delivery.location.TrackingManager
import app.location.LocatorDefaults
import logging.Logger
import java.util.concurrent.TimeUnit

/**
 * Worker, checking if the location tracking service is running and if it should be running.
 * If running state and should-running state are different, then location service state is changed
 * (stopped or started).
 */
class TrackingWatchdogWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        fun schedule(context: Context) {
            // The repeat interval is LocatorDefaults.LOCATION_MAX_AGE_MILLIS. The 60-second flex
            // lets WorkManager run the job anywhere in the last minute of each interval.
            // WorkManager raises any interval below its 15-minute minimum to that minimum.
            val work = PeriodicWorkRequest.Builder(
                TrackingWatchdogWorker::class.java,
                LocatorDefaults.LOCATION_MAX_AGE_MILLIS,
                TimeUnit.MILLISECONDS,
                60,
                TimeUnit.SECONDS
            ).build()

            // The unique name must match the one in cancelWork. REPLACE cancels any pending job of
            // that name before enqueuing this one.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("TrackingWatchdogWorker", ExistingPeriodicWorkPolicy.REPLACE, work)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("TrackingWatchdogWorker")
        }
    }

    private val context = appContext

    override fun doWork(): ListenableWorker.Result {
        Logger.debug("TrackingWatchdogWorker", "Location tracking check job started")
        val serviceIsRunning = LocationTrackingService.isRunning()

        val shouldServiceRun = LocationTrackingService.shouldRunTracking(context)
        // Only a mismatch triggers an action: stopped but should run means start, and running but
        // should not means stop. Matching states are only logged.
        if (!serviceIsRunning && shouldServiceRun) {
            Logger.debug("TrackingWatchdogWorker", "Location tracking restarted after check")
            TrackingManager.startService(context)
        } else if (serviceIsRunning && !shouldServiceRun) {
            Logger.debug("TrackingWatchdogWorker", "Location tracking stopped after check")
            TrackingManager.stopService(context)
        } else {
            Logger.debug("TrackingWatchdogWorker", "Location tracking check passed; service running = $serviceIsRunning")
        }

        // Success is returned from every branch, so the next period simply repeats the check.
        return ListenableWorker.Result.success()
    }
}
