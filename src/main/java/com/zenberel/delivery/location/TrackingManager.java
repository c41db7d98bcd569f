package com.zenberel.delivery.location;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import app.courier.UserLocation;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.worker.TrackingWatchdogWorker;
import com.zenberel.delivery.location.worker.UpdateTrackingParametersWorker;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;

import java.util.Collections;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import java.util.concurrent.TimeUnit;

import app.location.BaseLocator;
import app.location.LocatorCallback;

import org.joda.time.base.BaseDateTime;

import courieractivity.CourierActivityConfigs;

import logging.Logger;

import ru.mibetec.model.location.LocationUnavailableException;
import ru.mibetec.model.location.NoLocationPermissionException;
import ru.mibetec.model.location.config.local.CourierActivityConfig;

import clock.ServerClock;

import appconfig.AppConfigProvider;

/**
 * Definitions:
 *
 * 1. Tracking - a process of gathering the information about the device's location.
 *
 * 2. Tracking Service - a Service which (in the current implementation) has control over the tracking
 * process.
 */
public class TrackingManager {

    private static final AuthorizationManager.CourierListener courierListener = TrackingManager::onCourierChanged;

    private static Messenger serviceMessenger;
    private static boolean serviceBound;
    private static boolean stopPending;

    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            serviceMessenger = new Messenger(service);
            serviceBound = true;
            if (stopPending) {
                stopPending = false;
                stopService(DApplication.getInstance2());
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            serviceMessenger = null;
            serviceBound = false;
        }
    };

    /**
     * Obtains the current location of the device with the high accuracy. Might take some time,
     * better to use in the background thread.
     */
    public static Single<Location> getCurrentLocation() {
        final long desiredAccuracy = getTrackingConfig().getMaxAllowedLocationAccuracyMeters();
        final long acceptableAccuracy = desiredAccuracy;
        return getLocationWithTimeout(
                desiredAccuracy,
                acceptableAccuracy,
                AppConfigProvider.instance().getClientConfig().getMaxTimeToAcquireLocation().getSeconds(),
                TimeUnit.SECONDS);
    }

    /**
     * Initiate a location retrieval procedure for a fixed amount of time.
     * During this time, location updates will abort as soon as desired accuracy is reached.
     * If desired accuracy is not reaching, but the data with the acceptableAccuracy is available,
     * the obtained data is returned. If even acceptableAccuracy is not reached, an error is returned.
     *
     * @param desiredAccuracy    location info with this accuracy will in any case be returned as soon as it's obtained
     * @param acceptableAccuracy location info with this accuracy will be returned if after the time limit
     *                           has been exhausted, no location info with the desired accuracy is available yet
     */
    public static Single<Location> getLocationWithTimeout(final long desiredAccuracy, final long acceptableAccuracy, long timeout, TimeUnit timeoutTimeUnit) {
        if (!LocationPermissionHelper.INSTANCE.hasFineLocation()) {
            return Single.error(new NoLocationPermissionException());
        }

        BaseLocator helperLocator = BaseLocator.create(100, 3000L, 500L, acceptableAccuracy);
        final Location[] acceptableLocation = new Location[1];     // hold the best found location

        return Single.<Location>create(emitter -> {
            helperLocator.addListener(new LocatorCallback() {
                @Override
                public void onLocationUpdate(Location location) {
                    BaseLocator.getInstance().onLocation(location);
                    if (location.getAccuracy() <= desiredAccuracy) {
                        emitter.onSuccess(location);
                    } else if (location.getAccuracy() <= acceptableAccuracy) {
                        acceptableLocation[0] = location;
                    }
                }

                @Override
                public void onLocatorReset() {
                    // do nothing
                }
            });
            helperLocator.start();
        }).timeout(timeout, timeoutTimeUnit)
                .onErrorResumeNext(throwable -> {
                    if (acceptableLocation[0] != null) {
                        return Single.just(acceptableLocation[0]);
                    } else {
                        return Single.error(new LocationUnavailableException(throwable));
                    }
                })
                .doFinally(helperLocator::stop);
    }

    /**
     * Requests the current location with a timeout and sends it to the server
     */
    public static Completable sendCurrentLocation() {
        final long desiredAccuracy = getTrackingConfig().getMaxAllowedLocationAccuracyMeters();
        final long acceptableAccuracy = desiredAccuracy;
        return getLocationWithTimeout(
                desiredAccuracy,
                acceptableAccuracy,
                10L,
                TimeUnit.SECONDS)
                .flatMapCompletable(TrackingManager::sendLocationOnce);
    }

    public static Completable sendLocation(Location location){
        UserLocation userLocation = new UserLocation(location, WifiUtils.getConnectedSsid());
        return LocationKeeper.getInstance().sendLocations(Collections.singletonList(userLocation), false);
    }

    private static CourierActivityConfig getTrackingConfig() {
        return CourierActivityConfigs.getInstance().getConfig();
    }

    private static boolean isLocationOutdated(final long location) {
        BaseDateTime now = ServerClock.INSTANCE.now();
        final long period = 1000L * getTrackingConfig().getMaxAllowedLocationAgeSeconds();

        return now.getMillis() - location > period;
    }

    public static boolean isOutdated(final UserLocation location) {
        return isLocationOutdated(location.getTime());
    }

    private static CompletableSource sendLocationOnce(final Location location) throws Exception {
        UserLocation userLocation = new UserLocation(location, WifiUtils.getConnectedSsid());
        return LocationKeeper.getInstance().sendLocations(Collections.singletonList(userLocation), false);
    }

    public static void init() {
        onCourierChanged(AuthorizationManager.getInstance().getCurrentCourier());
        AuthorizationManager.getInstance().addListener(courierListener);
    }

    public static void startService(Context context) {
        if (LocationPermissionHelper.INSTANCE.hasFineLocation()) {
            Intent i = new Intent(context, LocationTrackingService.class);
            i.setAction("LOCATION_SERVICE_START_TRACKING");
            ContextCompat.startForegroundService(context, i);
            stopPending = false;
            context.getApplicationContext().bindService(new Intent(context, LocationTrackingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public static void stopService(Context context) {
        if (!serviceBound) {
            stopPending = true;
            return;
        }

        Message msg = Message.obtain(null, 1063, 0, 0);
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            Logger.error("Failed to send stop command to server", e);
        }
        context.getApplicationContext().unbindService(serviceConnection);
        serviceBound = false;
        serviceMessenger = null;
    }

    /**
     * Tracking is started if a courier is logged in and the app has a fine location permission.
     */
    private static void onCourierChanged(CourierWrapper currentCourier) {
        DApplication context = DApplication.getInstance2();
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (currentCourier != null && hasPermission) {
            TrackingWatchdogWorker.Companion.schedule(context);
            UpdateTrackingParametersWorker.Companion.schedule(context);
            startService(context);
        } else {
            TrackingWatchdogWorker.Companion.cancelWork(context);
            UpdateTrackingParametersWorker.Companion.cancelWork(context);
            stopService(context);
        }
    }
}
