/*
 * Decides which location source to use and filters what it reports. create picks the Play services
 * locator unless services are unavailable or that class is recorded as malfunctioning, otherwise
 * the LocationManager-based one, and getInstance caches the result. Subclasses feed raw fixes into
 * onLocation, which screens out probable mock fixes and inaccurate ones before storing the last
 * location and notifying listeners. The static per-class malfunction map is shared by all
 * instances: the first fix marks a class as working, while stop marks it malfunctioning if no fix
 * arrived within the configured run time, then clears a shared instance of that class and tells
 * listeners to reset.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import app.config.AppBuildConfig;
import app.core.BaseApplication;
import appconfig.AppConfigProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import courieractivity.CourierActivityConfigs;

import logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Class for obtaining location.
 * Tries to get location using Google Location Services. If it is unavailable uses LocationManager instead.
 */
public abstract class BaseLocator implements Locator {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object;
     * checkMalfunction sets it back to null when its class is flagged.
     */
    private static volatile BaseLocator instance;

    /**
     * Recorded malfunction state of each locator type.
     */
    private static final HashMap<Class<? extends BaseLocator>, Boolean> malfunctioningClasses = new HashMap<>();
    protected static final String LOG_TAG = "LocatorImpl";
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread;
     * DefaultLocator uses it both to move start onto that thread and to schedule resumes.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private final List<LocatorCallback> listeners = new LinkedList<LocatorCallback>();
    private boolean started;
    private boolean fakeLocationDetected;
    private Location lastLocation;
    /**
     * Start of the current session; totalRunTime sums finished sessions, and together they measure
     * how long this instance has run without a fix.
     */
    private DateTime startTime;
    private Duration totalRunTime = Duration.standardSeconds(0);
    /**
     * Window of the most recent fixes, at most 11, used to judge whether most of them are mocked;
     * it stays empty until the first non-null fix, which checkMalfunction relies on.
     */
    private final LinkedList<Location> recentLocations = new LinkedList<>();
    /**
     * Built during BaseLocator construction, so createConfig runs before any subclass field
     * initializer or constructor body and must not rely on subclass instance state.
     */
    private final MalfunctionTracker malfunctionStore = new MalfunctionTracker(createConfig(),
            BaseApplication.getContext().getSharedPreferences("locator_malfunctioning", Context.MODE_PRIVATE));

    /**
     * If true updates from locator dont have any effect.
     */
    protected boolean ignoreUpdates;
    protected int priority;
    protected long interval;
    protected long minInterval;
    protected long minAccuracy;

    protected BaseLocator(int priority, long interval, long minInterval, long minAccuracy) {
        this.priority = priority;
        this.interval = interval;
        this.minInterval = minInterval;
        this.minAccuracy = minAccuracy;
    }

    protected abstract MalfunctionTracker.Config createConfig();

    /**
     * Flags this class once it has run long enough without any fix. It does nothing after any fix
     * was received or once the class has a recorded state, true or false, so a class is flagged at
     * most once per process.
     */
    private void checkMalfunction() {
        if (!recentLocations.isEmpty()) return;

        // If the implementation class already has a recorded state, do not check anything
        if (malfunctioningClasses.get(getClass()) != null) return;

        // Wait till at least locator was for configured time to determine malfunction

        var runTime = totalRunTime;
        // stop calls this after clearing started, so that session is already in totalRunTime; this
        // branch only adds time while the locator is still running.
        if (started) {
            var currentSessionRunTime = new Duration(startTime, DateTime.now());
            runTime = totalRunTime.plus(currentSessionRunTime);
        }

        var maxRunTime = AppConfigProvider.instance().getClientConfig().getMaxTimeToAcquireLocation();
        // The limit is the configured maximum less one of its own units, compared strictly; for
        // example, a 60-second maximum trips once the combined run time exceeds 59 seconds.
        if (runTime.isLongerThan(maxRunTime.minus(1).toStandardDuration())) {
            Logger.warn(LOG_TAG, "Locator is malfunctioning");

            malfunctioningClasses.put(getClass(), true);
            updateMalfunctionState();

            // Only a shared instance of this same class is dropped, so the next getInstance goes
            // back through create, which skips a flagged Play services locator; this instance's
            // listeners are told to rebuild.
            if (instance != null) {
                if (instance.getClass().equals(getClass())) {
                    Logger.warn(LOG_TAG, "Resetting locator");
                    instance = null;

                    for (LocatorCallback callback : listeners) {
                        callback.onLocatorReset();
                    }
                }
            }
        }
    }

    /**
     * Builds the shared locator once under the class lock, converting both intervals from seconds
     * to milliseconds and passing the accuracy limit in meters.
     */
    public static BaseLocator getInstance() {
        var result = instance;
        if (result == null) {
            synchronized (BaseLocator.class) {
                result = instance;
                if (result == null) {
                    var config = CourierActivityConfigs.getInstance().getConfig();
                    // 102 is the balanced power accuracy priority
                    result = instance = create(102, config.getLocationTrackingIntervalSeconds() * 1000L,
                            1000L * config.getMinLocationTrackingIntervalSeconds(), config.getMaxAllowedLocationAccuracyMeters());
                }
            }
        }
        return result;
    }

    public static BaseLocator create(int priority, long interval, long minInterval, long minAccuracy) {
        boolean playServicesAvailable = false;
        try {
            // 0 means the services are available
            int result = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(BaseApplication.getContext());
            // Any other result code, or an exception while checking, leaves the flag false and
            // leads to DefaultLocator.
            playServicesAvailable = (result == 0);
        } catch (Exception ex) {
            Logger.error("Cannot determine google play services availability", ex);
        }

        // A missing entry means no recorded state, which counts as working.
        var playServiceMalfunctioning = false;
        if (malfunctioningClasses.containsKey(PlayServiceLocator.class)) {
            playServiceMalfunctioning = malfunctioningClasses.get(PlayServiceLocator.class);
        }

        return playServicesAvailable && !playServiceMalfunctioning
                ? new PlayServiceLocator(priority, interval, minInterval, minAccuracy)
                : new DefaultLocator(priority, interval, minInterval, minAccuracy);
    }

    private void notifyListeners(Location location) {
        for (LocatorCallback listener : listeners) {
            listener.onLocationUpdate(location);
        }
    }

    /**
     * Copies the recorded per-class state into the persistent tracker: true reports a malfunction,
     * false reports OK, and no entry reports nothing.
     */
    private void updateMalfunctionState() {
        if (malfunctioningClasses.containsKey(getClass())) {
            boolean isMalfunctioning = malfunctioningClasses.get(getClass());
            if (isMalfunctioning) {
                malfunctionStore.onMalfunction();
            } else {
                malfunctionStore.onOk();
            }
        }
    }

    /**
     * Returns last known location.
     *
     * @see {@link #addListener(LocatorCallback)} {@link #removeListener(LocatorCallback)}
     */
    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Adds location updates listener.
     *
     * @see {@link #getLastLocation()}
     */
    public void addListener(LocatorCallback callback) {
        // Duplicate registrations are ignored, so each listener gets one callback per accepted
        // fix.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public boolean isFakeDetected() {
        return fakeLocationDetected;
    }

    public boolean isStarted() {
        return started;
    }

    protected boolean isAccurate(Location location) {
        // Example: with minAccuracy 50, a fix reporting 49.9 m passes while one reporting exactly
        // 50 m fails.
        if (location == null || !location.hasAccuracy()) return false;
        // Strictly below minAccuracy. A fix without an accuracy estimate is never accurate.
        return location.getAccuracy() < minAccuracy;
    }

    public void removeListener(LocatorCallback callback) {
        listeners.remove(callback);
    }

    public void onLocation(Location location) {
        if (location == null) return;

        // The first non-null fix for a class records it as working and reports OK, which also
        // keeps checkMalfunction from flagging that class later in the process.
        if (!malfunctioningClasses.containsKey(getClass())) {
            malfunctioningClasses.put(getClass(), false);
            updateMalfunctionState();
        }

        // Check whether provided by test environment or another location service
        recentLocations.add(location);
        if (recentLocations.size() > 11) {
            recentLocations.removeFirst();
        }

        int mockEventsCount = CollectionsKt.count(recentLocations, l -> l.isFromMockProvider());
        // A fix counts as fake if it is mocked itself or mocked fixes form a strict majority of
        // the window; with integer division, 6 of 11 qualifies but 5 of 10 does not.
        boolean probablyFakeLocation = location.isFromMockProvider() || mockEventsCount > recentLocations.size() / 2;
        // Test builds bypass this filter and let mocked fixes through.
        if (probablyFakeLocation && !AppBuildConfig.INSTANCE.isTestBuild()) {
            Logger.debug(LOG_TAG, "New location is probably fake, skipping");
            fakeLocationDetected = true;
        } else {
            fakeLocationDetected = false;
            // Only accurate fixes replace lastLocation and reach listeners; inaccurate ones are
            // logged and dropped, leaving the previous location in place.
            if (isAccurate(location)) {
                this.lastLocation = location;
                notifyListeners(location);
                Logger.debug(LOG_TAG, "New location met conditions: " + location.getAccuracy());
            } else {
                Logger.debug(LOG_TAG, "New location does not met conditions: " + location.getAccuracy());
            }
        }
    }

    public void start() {
        // Repeated calls are ignored, so startTime keeps the first start of each session.
        if (started) return;
        started = true;

        startTime = DateTime.now();
        Logger.info(LOG_TAG, "Start " + this + " with parameters: "
                + " ti: " + interval
                + " min ti: " + minInterval
                + " min acc: " + minAccuracy
        );
    }

    public void stop() {
        if (!started) return;
        started = false;

        var runDuration = new Duration(startTime, DateTime.now());
        Logger.info(LOG_TAG, "Stop " + this + " after " + runDuration.getMillis() + "ms");
        // Run time accumulates across sessions, so several short runs without a fix can together
        // reach the malfunction limit.
        totalRunTime = totalRunTime.plus(runDuration);

        checkMalfunction();
    }

    public void updateParameters(int priority, long interval, long minInterval, long minAccuracy) {
        // Identical values return early so an unchanged update does not restart the locator.
        if (
                this.priority == priority &&
                        this.interval == interval &&
                        this.minInterval == minInterval &&
                        this.minAccuracy == minAccuracy) {
            return;
        }

        this.priority = priority;
        this.interval = interval;
        this.minInterval = minInterval;
        this.minAccuracy = minAccuracy;

        // A running locator is restarted so subclasses register again with the new values; that
        // stop also runs the malfunction check.
        if (isStarted()) {
            stop();
            start();
        }
    }
}
