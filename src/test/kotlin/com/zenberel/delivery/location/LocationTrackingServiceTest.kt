package com.zenberel.delivery.location

import android.Manifest
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.os.Looper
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
 * (injected through the app's component); signing out tells the service to stop. Issue 9: a fix it tracks reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTrackingServiceTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    /** Signs [phone] in with the location permission and starts the tracking service as the app does. */
    private fun startTracking(phone: String): LocationTrackingService {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // On a device WorkManager starts with the app (androidx.startup's provider, merged from its AAR's manifest);
        // here the test starts it as work-testing's helper does, so that tracking can schedule its workers.
        val executor = SynchronousExecutor()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(executor).build(),
            WorkManagerTaskExecutor(executor), true))
        ProgramStart.signIn(server, phone)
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
        return service
    }

    @Test
    fun signedInCourierIsTrackedUntilSignOut() {
        val service = startTracking("79990001133")
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertFalse(shadowOf(service).isStoppedBySelf)

        app.authorizationManager.logout(LogoutReason.USER)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun trackedLocationReachesTheServer() {
        startTracking("79990001144")
        // The device's GPS fix, through the location manager that the service's locator listens to.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7558
            longitude = 37.6173
            accuracy = 10f
            time = System.currentTimeMillis()
        })
        ProgramStart.until("the location at the server") { server.backend.tracking.locationsOf("79990001144").size() > 0 }
        val sent = server.backend.tracking.locationsOf("79990001144")[0].asJsonObject
        assertEquals(55.7558, sent["latitude"].asDouble, 1e-9)
        assertEquals(37.6173, sent["longitude"].asDouble, 1e-9)
    }
}
