package com.zenberel.delivery.location

import android.Manifest
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.LogoutReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 30: with the location permission, a signed-in courier is tracked by the foreground LocationTrackingService
 * (injected through the app's component): the device's fixes reach the backend; signing out tells the service to stop.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTrackingServiceTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun signedInCourierIsTrackedUntilSignOut() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        server.backend.tracking.sendIntervalSeconds = 0
        // On a device WorkManager starts with the app (androidx.startup's provider, merged from its AAR's manifest);
        // here the test starts it as work-testing's helper does, so that tracking can schedule its workers.
        val executor = SynchronousExecutor()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(executor).build(),
            WorkManagerTaskExecutor(executor), true))
        ProgramStart.signIn(server, "79990001133")
        // Android makes the service that the app binds to; here the test hands its binder to the bind call.
        val controller = Robolectric.buildService(LocationTrackingService::class.java).create()
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationTrackingService::class.java), service.onBind(null))

        TrackingManager.init()
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(LocationTrackingService::class.java.name, start.component!!.className)
        controller.withIntent(start).startCommand(0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertFalse(shadowOf(service).isStoppedBySelf)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.62; accuracy = 8f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        ProgramStart.until("the location at the backend") { server.backend.tracking.locationsOf("79990001133").isNotEmpty() }
        val sent = server.backend.tracking.locationsOf("79990001133").last()
        assertEquals(55.75, sent["latitude"].asDouble, 1e-6)
        assertEquals(37.62, sent["longitude"].asDouble, 1e-6)

        app.authorizationManager.logout(LogoutReason.USER)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
