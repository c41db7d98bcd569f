package com.zenberel.delivery.location

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.location.MalfunctionTracker
import backend.BackendRule
import com.karumi.dexter.DexterActivity
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.location.worker.TrackingWatchdogWorker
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import ru.mibetec.model.analytics.events.LocatorDefaultConsistentMalfunctionEvent
import ru.mibetec.model.analytics.events.LocatorDefaultMalfunctionEvent
import ru.mibetec.model.analytics.events.LocatorDefaultOkEvent
import ru.mibetec.model.analytics.events.LocatorDefaultRecoveredEvent
import vn.mibetec.R

/**
 * Once the courier turning work on at the launcher's map home allows background location, the approved courier
 * is tracked by the foreground LocationTrackingService (injected through the app's component): the device's fixes reach
 * the backend; signing out tells the service to stop. A courier who allowed location before is tracked from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTrackingServiceTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun signedInCourierIsTrackedUntilSignOut() {
        // the courier allowed location while the app is in use; turning work on asks for it in the background too
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.backend.tracking.sendIntervalSeconds = 0
        ProgramStart.freshPermissionRequests()
        val home = ProgramStart.home(server, "79990001133")
        // Android makes the service that the app binds to; here the test hands its binder to the bind call.
        val controller = Robolectric.buildService(LocationTrackingService::class.java).create()
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationTrackingService::class.java), service.onBind(null))

        // the map home's work switch starts the permission check (LocationPermissionHelper): its rationale, then
        // Dexter's activity asks Android for background location, which the courier allows
        home.findViewById<View>(R.id.switcher).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.give_permission))
        shadowOf(Looper.getMainLooper()).idle()
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(LocationTrackingService::class.java.name, start.component!!.className)
        controller.withIntent(start).startCommand(0, 1)
        // a foreground notification on a channel that the app has not registered stops the service on Android
        assertNotNull(app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(shadowOf(service).lastForegroundNotification.channelId))
        assertFalse(shadowOf(service).isStoppedBySelf)
        // with it, tracking's workers are scheduled: the watchdog that restarts the service, the parameters' update
        workersEnqueued()

        fixReachesTheBackend("79990001133")

        app.authorizationManager.logout(LogoutReason.USER)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    /** A courier who allowed location before opens the app again (a new process): its start tracks them, nothing asked. */
    @Test
    fun signedInCourierIsTrackedFromTheStart() {
        server.backend.tracking.sendIntervalSeconds = 0
        val controller = signedInAndStartedAgain("79990001144")
        workersEnqueued()
        val start = shadowOf(app).nextStartedService
        assertEquals(LocationTrackingService::class.java.name, start.component!!.className)
        controller.withIntent(start).startCommand(0, 1)
        fixReachesTheBackend("79990001144")
    }

    /** Signing out lets go of the tracking service: the app keeps no binding that would hold it alive. */
    @Test
    fun signingOutUnbindsTheTrackingService() {
        signedInAndStartedAgain("79990001166")
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        app.authorizationManager.logout(LogoutReason.USER)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), shadowOf(app).boundServiceConnections)
    }

    /**
     * Android stops the service while the courier is away from the app: for two hours after the app was last in
     * sight, the watchdog starts it again.
     */
    @Test
    fun theWatchdogRestartsTrackingAfterTheCourierLeavesTheApp() {
        val home = ProgramStart.home(server, "79990001155")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(home), "controller").pause().stop()
        TrackingWatchdogWorker(app, workerParameters()).doWork()
        assertEquals(LocationTrackingService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    /**
     * The locator's malfunctions are a streak only in a row: launches whose locator got a fix between three malfunctioning
     * ones (the tracker as BaseLocator makes it for DefaultLocator) report no consistent malfunction.
     */
    @Test
    fun aLocatorThatWorkedBetweenItsMalfunctionsReportsNoStreak() {
        val tracker = MalfunctionTracker(
            MalfunctionTracker.Config("DefaultLocator", LocatorDefaultOkEvent.instance, LocatorDefaultMalfunctionEvent.instance,
                LocatorDefaultConsistentMalfunctionEvent.instance, LocatorDefaultRecoveredEvent.instance),
            app.getSharedPreferences("locator_malfunctioning", Context.MODE_PRIVATE))
        repeat(2) { tracker.onMalfunction(); tracker.onOk() }
        tracker.onMalfunction()
        assertEquals(listOf("locator_default_malfunction", "locator_default_ok", "locator_default_malfunction", "locator_default_ok",
            "locator_default_malfunction"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.split(" ")[1] }.filter { it.startsWith("locator_") })
    }

    /**
     * The courier of [phone] signs in and allows location; then the app starts again, as after a restart (BackendRule),
     * for the stored courier, with the service that it binds to (its binder is made with it).
     */
    private fun signedInAndStartedAgain(phone: String): ServiceController<LocationTrackingService> {
        ProgramStart.signIn(server, phone)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildService(LocationTrackingService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationTrackingService::class.java), controller.get().onBind(null))
        app.resetComponent()
        controller.create()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Tracking's workers are scheduled. */
    private fun workersEnqueued() {
        for (worker in listOf("TrackingWatchdogWorker", "UpdateTrackingParametersWorker")) {
            val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker).get()
            assertEquals(worker, listOf(WorkInfo.State.ENQUEUED), scheduled.map { it.state })
        }
    }

    /** A fix of the device's reaches the backend as the location of the courier of [phone]. */
    private fun fixReachesTheBackend(phone: String) {
        // the keeper (one a process) sends a fix at once unless it sent one within its interval, as a test before may have
        LocationKeeper::class.java.getDeclaredField("lastAttempt").apply { isAccessible = true }.setLong(LocationKeeper.INSTANCE, 0)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.62; accuracy = 8f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        ProgramStart.until("the location at the backend") { server.backend.tracking.locationsOf(phone).isNotEmpty() }
        val sent = server.backend.tracking.locationsOf(phone).last()
        assertEquals(55.75, sent["latitude"].asDouble, 1e-6)
        assertEquals(37.62, sent["longitude"].asDouble, 1e-6)
    }
}
