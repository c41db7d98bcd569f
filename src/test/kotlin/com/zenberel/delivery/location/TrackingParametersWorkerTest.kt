package com.zenberel.delivery.location

import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.location.worker.UpdateTrackingParametersWorker
import courieractivity.CourierActivityConfigs
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The tracking-parameters worker fetches the courier activity config and the app config from the server;
 * the tracking settings it stores in the country database are what tracking then reads, also after a restart
 * (a new application component).
 */
@RunWith(RobolectricTestRunner::class)
class TrackingParametersWorkerTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun workerStoresTheServersTrackingSettings() {
        server.backend.tracking.accuracyMeters = 35
        server.backend.tracking.sendIntervalSeconds = 45
        // tracking schedules the worker for a signed-in courier; the start built the configs it updates
        ProgramStart.signIn(server)
        val executor = Executors.newSingleThreadExecutor()

        // WorkManager runs doWork on its background executor; the fetched data comes back through the main thread.
        val work = executor.submit<ListenableWorker.Result> { UpdateTrackingParametersWorker(app, workerParameters(executor)).doWork() }
        while (!work.isDone) {
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val result = work.get()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(35L, CourierActivityConfigs.getInstance().getConfig().maxAllowedLocationAccuracyMeters)
        app.resetComponent()
        val afterRestart = CourierActivityConfigs.getInstance().getConfig()
        assertEquals(35L, afterRestart.maxAllowedLocationAccuracyMeters)
        assertEquals(45L, afterRestart.sendCourierActivityIntervalSeconds)
    }
}

/** What WorkManager hands a worker that it runs on [executor]. */
fun workerParameters(executor: Executor = Executors.newSingleThreadExecutor()) = WorkerParameters(
    UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, executor,
    WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
    ProgressUpdater { _, _, _ -> error("no progress is reported") },
    ForegroundUpdater { _, _, _ -> error("the worker runs in the background") }
)
