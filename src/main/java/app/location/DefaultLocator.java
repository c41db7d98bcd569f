/*
 * Gets fixes directly from the platform LocationManager, registering one listener for each enabled
 * provider. start runs on the main thread, seeds the base class with the best last known fix, then
 * requests updates every minInterval with no distance filter. Each fix passes through
 * onLocationReceived; an accurate one pauses every provider and schedules a resume after
 * minInterval on the main-thread handler, and stop cancels that resume and unregisters everything.
 * A test preference can force ignoreUpdates so that no fix ever reaches the base class.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import app.core.BaseApplication;
import app.locator.testing.LocatorMalfunctionPrefs;

import logging.Logger;

import ru.mibetec.model.analytics.events.LocatorDefaultConsistentMalfunctionEvent;
import ru.mibetec.model.analytics.events.LocatorDefaultMalfunctionEvent;
import ru.mibetec.model.analytics.events.LocatorDefaultOkEvent;
import ru.mibetec.model.analytics.events.LocatorDefaultRecoveredEvent;

/**
 * Implementation of location API that uses {@link LocationManager} directly.
 */
@SuppressLint("MissingPermission")
public class DefaultLocator extends BaseLocator {

    private static final String LOG_TAG = "DefaultLocator";

    /**
     * Set in start; every method that uses it runs only from start or while started.
     */
    private LocationManager locationManager;
    private boolean paused;
    /**
     * One listener per provider name, reused so removeUpdates receives the same object that
     * requestLocationUpdates registered.
     */
    private final HashMap<String, ForwardingLocationListener> listeners4 = new HashMap<>();
    /**
     * Providers registered by the last startUpdates; stopUpdates unregisters exactly these, even
     * if the enabled set has changed since.
     */
    private final ArrayList<String> activeProviders = new ArrayList<>();

    /**
     * Held as one object so removeCallbacks can cancel a pending resume.
     */
    private final Runnable resumeRunnable = () -> resume();

    DefaultLocator(int priority, long interval, long minInterval, long minAccuracy) {
        super(priority, interval, minInterval, minAccuracy);
        // When the test preference forces a malfunction, provider fixes and the last known fix are
        // ignored, so the base class sees no fix and can flag this class.
        ignoreUpdates = LocatorMalfunctionPrefs.getProvide().isDefaultLocatorForcedToMalfunction();
    }

    /**
     * Picks the best last known fix across enabled providers using isBetterLocation; returns null
     * when no provider has one.
     */
    private Location findLastKnownLocation() {
        Location result = null;
        for (String provider : locationManager.getProviders(true)) {
            var location = locationManager.getLastKnownLocation(provider);
            Logger.debug(LOG_TAG, "Last known " + provider + " location: " + locationToString(location));

            if (location != null && (result == null || isBetterLocation(location, result))) {
                result = location;
            }
        }
        return result;
    }

    private void pause() {
        if (!paused && isStarted()) {
            Logger.debug(LOG_TAG, "Pausing");
            paused = true;
            stopUpdates();
        }
    }

    private void resume() {
        if (paused && isStarted()) {
            Logger.debug(LOG_TAG, "Resuming");
            paused = false;
            startUpdates();
        }
    }

    private void startUpdates() {
        // Unregistering first keeps a provider from being registered twice and activeProviders
        // from holding duplicates.
        stopUpdates();
        for (var provider : locationManager.getProviders(true)) {
            activeProviders.add(provider);
            locationManager.requestLocationUpdates(provider, minInterval, 0f, getProviderListener(provider));
        }
    }

    private void stopUpdates() {
        for (var provider : activeProviders) {
            locationManager.removeUpdates(getProviderListener(provider));
        }
        activeProviders.clear();
    }

    private ForwardingLocationListener getProviderListener(String provider) {
        var instance = listeners4.get(provider);
        if (instance != null) {
            return instance;
        }

        var listener = new ForwardingLocationListener(location -> {
            onProviderLocation(provider, location);
        });
        listeners4.put(provider, listener);
        return listener;
    }

    /**
     * Determines whether location1 is better than location2.
     */
    private boolean isBetterLocation(Location location1, Location location2) {
        // Check whether the new location fix is newer or older
        final long SIGNIFICANT_TIME_DIFF = 30 * 1000;
        // Example: fixes taken at 100000 ms and 60000 ms differ by 40000 ms, beyond the 30-second
        // window, so the newer one wins whatever its accuracy.
        var timeDiff = location1.getTime() - location2.getTime();
        if (timeDiff > SIGNIFICANT_TIME_DIFF) {
            // The new location is significantly newer
            return true;
        } else if (timeDiff < -SIGNIFICANT_TIME_DIFF) {
            // The new location is significantly older
            return false;
        }

        // Within 30 seconds accuracy decides: having an estimate beats having none and a smaller
        // radius wins; ties, or neither having an estimate, keep location2.
        if (location1.hasAccuracy() && !location2.hasAccuracy()) {
            return true;
        }
        if (location1.hasAccuracy() && location2.hasAccuracy() && location1.getAccuracy() < location2.getAccuracy()) {
            return true;
        }

        return false;
    }

    private void onProviderLocation(String provider, Location location) {
        if (ignoreUpdates) return;

        Logger.debug(LOG_TAG, provider + " location listener recieved location: " + locationToString(location));
        onLocationReceived(location);
    }

    private CharSequence describeProvider(String provider) {
        return provider + " " + (locationManager.isProviderEnabled(provider) ? "enabled" : "disabled");
    }

    private String locationToString(Location location) {
        if (location == null) return "unknown";
        return location.toString();
    }

    private void onLocationReceived(Location location) {
        // Fixes arriving while paused or stopped are dropped.
        if (paused || !isStarted()) return;
        if (isAccurate(location)) {
            // An accurate fix silences all providers for minInterval; removing any pending resume
            // first leaves only one scheduled.
            pause();
            handler.removeCallbacks(resumeRunnable);
            handler.postDelayed(resumeRunnable, minInterval);
        }

        // Every fix, accurate or not, is passed on so the base class can track mocked fixes and
        // record that this class works.
        onLocation(location);
    }

    @Override
    protected MalfunctionTracker.Config createConfig() {
        return new MalfunctionTracker.Config("DefaultLocator",
                LocatorDefaultOkEvent.instance,
                LocatorDefaultMalfunctionEvent.instance,
                LocatorDefaultConsistentMalfunctionEvent.instance,
                LocatorDefaultRecoveredEvent.instance);
    }

    @Override
    public void start() {
        // Calls from other threads are reposted to the main thread, where provider callbacks and
        // the handler also run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::start);
            return;
        }

        if (isStarted()) return;
        super.start();
        locationManager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);

        Logger.debug(LOG_TAG,
                CollectionsKt.joinToString(locationManager.getAllProviders(), " ", "Providers: ", "", 10, "...", s -> describeProvider(s)));

        // Get last known location
        if (!ignoreUpdates) {
            Location location = findLastKnownLocation();
            if (location != null) {
                onLocation(location);
            }
        }

        // A listener notified of the last known fix may have stopped this locator; in that case no
        // updates are registered.
        if (!isStarted()) return;

        startUpdates();
    }

    @Override
    public void stop() {
        if (!isStarted()) return;

        // The base stop runs first, adding run time and checking for malfunction; cancelling the
        // resume and clearing paused leave no pause state for the next start.
        super.stop();
        handler.removeCallbacks(resumeRunnable);
        paused = false;
        stopUpdates();
    }

    private interface LocationCallback {
        void onLocationChanged(Location location);
    }

    /**
     * Adapts LocationListener to a single-method callback and ignores status and provider enable
     * or disable events.
     */
    private static class ForwardingLocationListener implements LocationListener {

        private final LocationCallback callback;

        public ForwardingLocationListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
