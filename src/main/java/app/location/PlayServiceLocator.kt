/*
 * Feeds fused location updates from Play services into BaseLocator and tightens the request while
 * fixes stay inaccurate. start and stop register and remove one shared callback. Each result goes
 * to onLocation, and an inaccurate one steps a small state machine over intervalStart,
 * reducedStart and the two override flags. The apply methods re-register with a 3 s request, and
 * clearOverrides restores the constructor settings. createConfig supplies Google-specific
 * analytics events.
 */
package app.location

import android.annotation.SuppressLint
import android.os.Looper
import app.core.BaseApplication
import app.locator.testing.LocatorMalfunctionPrefs
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.analytics.events.LocatorGoogleConsistentMalfunctionEvent
import ru.mibetec.model.analytics.events.LocatorGoogleMalfunctionEvent
import ru.mibetec.model.analytics.events.LocatorGoogleOkEvent
import ru.mibetec.model.analytics.events.LocatorGoogleRecoveredEvent

@SuppressLint("MissingPermission")
class PlayServiceLocator(
    priority: Int,
    interval: Long,
    minInterval: Long,
    maxInterval: Long
) : BaseLocator(priority, interval, minInterval, maxInterval) {

    private val TAG = "PlayServiceLocator"

    private val fusedClient = LocationServices.getFusedLocationProviderClient(BaseApplication.context)

    companion object {
        // The first two bound the window after the first inaccurate fix in which overrides may
        // apply. settleDuration is the pause after a reduced interval before a new cycle may
        // start.
        private val minDuration = Duration.standardSeconds(5)

        private val maxDuration = Duration.standardSeconds(30)

        private val settleDuration = Duration.standardMinutes(5)
    }

    /**
     * start resets intervalStart and both flags but not reducedStart, so the settle pause carries
     * over a restart.
     */
    private var intervalStart: DateTime? = null
    private var reducedStart: DateTime? = null
    private var reducedInterval = false
    private var highAccuracy = false


    init {
        // When this flag is set, the callback drops every result.
        ignoreUpdates = LocatorMalfunctionPrefs.provide.isGoogleLocatorForcedToMalfunction()
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            super.onLocationResult(result)
            if (ignoreUpdates) return
            val location = result!!.lastLocation
            onLocation(location)
            if (isAccurate(location)) {
                intervalStart = null
                clearOverrides()
            } else {
                // While fixes stay inaccurate, tighten the request for a while, then fall back
                val now = DateTime.now()
                intervalStart = intervalStart ?: now
                val duration = Duration(intervalStart, now)
                // Example with balanced priority: an inaccurate fix at t=0 sets intervalStart and
                // applies the reduced interval. At t=10 s it switches to high accuracy, and after
                // t=30 s both overrides are cleared. A new inaccurate fix within 5 min of
                // reducedStart, with no override active, only resets intervalStart.
                if (reducedStart != null
                    && Duration(reducedStart, now).isShorterThan(settleDuration)
                    && !reducedInterval
                    && !highAccuracy) {
                    intervalStart = null
                } else if (!reducedInterval && duration.isShorterThan(maxDuration)) {
                    reducedStart = DateTime.now()
                    applyReducedInterval()
                } else if (!highAccuracy && duration.isShorterThan(maxDuration) && duration.isLongerThan(minDuration) && priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) {
                    applyHighAccuracy()
                } else if ((reducedInterval || highAccuracy) && duration.isLongerThan(maxDuration)) {
                    intervalStart = null
                    clearOverrides()
                }
            }
        }
    }

    private fun applyRequest(priority: Int, interval: Long, minInterval: Long) {
        // Removing first keeps a single registration. Updates then arrive on the calling thread's
        // looper, which is the main looper when called from the callback.
        fusedClient.removeLocationUpdates(locationCallback)

        val request = LocationRequest()
        request.interval = interval
        request.fastestInterval = minInterval
        request.priority = priority
        Logger.debug(TAG, "Changing location request params to: $priority $interval, $minInterval")
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper())
    }

    private fun clearOverrides() {
        // Returns without re-registering when nothing is overridden, so accurate fixes in the
        // normal state change no request.
        if (!reducedInterval && !highAccuracy) {
            return
        }

        if (reducedInterval) {
            Logger.debug(TAG, "- reduced interval")
            reducedInterval = false
        }

        if (highAccuracy) {
            Logger.debug(TAG, "- high accuracy")
            highAccuracy = false
        }

        applyRequest(priority, interval, minInterval)
    }

    private fun applyReducedInterval() {
        // The flag guard stops repeated calls from re-registering. The values are milliseconds: a
        // 3 s interval and a 1 s fastest interval.
        if (!reducedInterval) {
            reducedInterval = true
            Logger.debug(TAG, "+ reduced interval")
            applyRequest(priority, 3_000, 1_000)
        }
    }

    private fun applyHighAccuracy() {
        if (!highAccuracy) {
            highAccuracy = true
            Logger.debug(TAG, "+ high accuracy")
            applyRequest(LocationRequest.PRIORITY_HIGH_ACCURACY, 3_000, 1_000)
        }
    }

    override fun createConfig() = MalfunctionTracker.Config(
        locatorName = TAG,
        okEvent = LocatorGoogleOkEvent.instance,
        malfunctioningEvent = LocatorGoogleMalfunctionEvent.instance,
        malfunctioningStreakEvent = LocatorGoogleConsistentMalfunctionEvent.instance,
        recoveredFromMalfunctioningEvent = LocatorGoogleRecoveredEvent.instance
    )

    override fun start() {
        if (isStarted) return
        super.start()
        val request = LocationRequest()
        request.interval = interval
        request.fastestInterval = minInterval
        request.priority = priority
        intervalStart = null
        reducedInterval = false
        highAccuracy = false
        // The main looper means callbacks, and the re-registrations they trigger, run on the main
        // thread.
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        if (!isStarted) return
        super.stop()
        fusedClient.removeLocationUpdates(locationCallback)
    }
}
