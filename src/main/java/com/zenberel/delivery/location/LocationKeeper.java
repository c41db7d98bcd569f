/*
 * Buffers device locations in the local database and uploads them in batches through the courier
 * activity API, at most once per send interval. When the single enum instance is first accessed
 * while a user is logged in, it deletes stale rows and sends the rest. After that, queueLocation
 * stores every location and, once the interval since lastAttempt has passed, also prunes and sends
 * all stored rows. sendLocations builds one request from the tracks and the last orders-update and
 * foreground times, and deletes the sent rows only after the request succeeds. lastAttempt and the
 * interval form the shared state, and the interval is set from the tracking service's config.
 */
package com.zenberel.delivery.location;

import android.location.Location;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import app.courier.CourierActivityService;
import app.courier.SetCourierActivityBody;
import app.courier.UserLocation;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AppDatabase;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.utils.CourierActivityTimes;

import app.util.datetime.DateFormatKt;

import clock.ServerClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import logging.Logger;

import app.network.RetrofitApiProvider;

import ru.mibetec.base.model.network.ApiType;

public enum  LocationKeeper {
    INSTANCE;

    private static final String TAG = "Location Keeper";
    /**
     * Starts at one minute and is replaced through setIntervalBetweenSendAttemptsMs whenever the
     * tracking service applies a config.
     */
    private long intervalBetweenSendAttemptsMs;
    /**
     * Stays 0 when the constructor returns early for a logged-out user, so the first queueLocation
     * sends at once because now minus 0 exceeds any interval.
     */
    private long lastAttempt = 0;

    LocationKeeper() {
        intervalBetweenSendAttemptsMs = 1000L * 60; 	// send not more then every minute if real time queue
        Logger.debug(TAG, "init start");
        if (AuthorizationManager.getInstance().isLoggedOut()) {
            return;
        }
        // Set before the startup upload, so locations queued within the following interval are
        // only stored rather than starting a second upload.
        lastAttempt = new Date().getTime();
        getFilterSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(userLocations -> {
                    Logger.debug(TAG, "after remove locations: " + userLocations.size() + " locations");
                    return sendLocations(userLocations, true);
                })
                .subscribe(() -> {
                    Logger.debug(TAG, "location sent");
                }, throwable -> {
                    Logger.debug(TAG, "error during init: " + throwable.getMessage());
                }).isDisposed();

    }


    public static LocationKeeper getInstance() {
        return INSTANCE;
    }

    /**
     * Collects the rows that TrackingManager.isOutdated reports as older than the config's maximum
     * allowed age, measured against the server clock; returns an empty list when there are none.
     */
    private List<UserLocation> getOutdatedLocations(List<UserLocation> userLocations) {
        List<UserLocation> outdated = new ArrayList<>();
        for(UserLocation userLocation : userLocations){
            if(TrackingManager.isOutdated(userLocation)){
                outdated.add(userLocation);
            }
        }
        return outdated;
    }


    public Single<List< UserLocation >> getFilterSingle(){

        /*
         * removes the stored locations that got too old
         * and then reads the remaining ones
         */

        return AppDatabase.getInstance(DApplication.getInstance2()).getAllUserLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(userLocations -> {
                    Logger.debug(TAG, "init, have: " + userLocations.size() + " locations");
                    List<UserLocation> outOfDateLocations = getOutdatedLocations(userLocations);
                    Logger.debug(TAG, "outdated from them is: " + outOfDateLocations.size() + " locations");
                    // The second read is chained after this removal with andThen, so the list it
                    // returns no longer contains the outdated rows.
                    return AppDatabase.getInstance(DApplication.getInstance2()).removeAll(outOfDateLocations);
                })
                .andThen(AppDatabase.getInstance(DApplication.getInstance2()).getAllUserLocations());
    }

    public void queueLocation(final Location location){
        Logger.debug(TAG, "Queuing location to server: " + location.toString());
        if (AuthorizationManager.getInstance().isLoggedOut()) {
            return;
        }
        UserLocation userLocation = new UserLocation(location, WifiUtils.getConnectedSsid());
        final long now = new Date().getTime();
        // With a 60000 ms interval and a send at time t, a location arriving at t + 30 s is only
        // stored, while one at t + 75 s is stored and then sent together with all other fresh
        // rows.
        if (now - lastAttempt < intervalBetweenSendAttemptsMs){
            Logger.debug(TAG, "Skipping locations save, too early:");
            AppDatabase.getInstance(DApplication.getInstance2()).insertUserLocation(userLocation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(() ->{
                        Logger.debug(TAG, "locations save success");
                    }, throwable -> {
                        Logger.debug(TAG, "on error during insert of location: "  + throwable.getMessage());
                    }).isDisposed();
        }
        else {
            // lastAttempt moves forward before the upload finishes, so a failed send is not
            // retried until the next interval; its rows stay stored because removal runs only
            // after success.
            lastAttempt = now;
            /*
             * we combine previously stored locations
             * with the last one; note, that we delete
             * all that got too old
             */
            AppDatabase.getInstance(DApplication.getInstance2()).insertUserLocation(userLocation)
                    .andThen(getFilterSingle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMapCompletable(userLocations -> {
                        Logger.debug(TAG, "sending filtered locations: " + userLocations.size());
                        return sendLocations(userLocations, true);
                    }).subscribe(()-> {
                Logger.debug(TAG, "locations sent");
            }, throwable -> {
                Logger.debug(TAG, "error in send chain: "  + throwable.getMessage());
            }).isDisposed();

        }

    }

    Completable sendLocations(final List<UserLocation> userLocations, final boolean removeOnSuccess) {
        // Removal is given only the list being sent, so rows inserted while the upload runs are
        // not part of it.
        Completable removeCompletable = Completable.fromAction(() -> {
            AppDatabase.getInstance(DApplication.getInstance2()).removeAll(userLocations).blockingAwait();
        });

        CourierActivityService api = RetrofitApiProvider.getInstance().
                createApi(CourierActivityService.class, ApiType.NEW_2_x, new GsonBuilder(), "CourierActivityApi");

        // fromCallable defers building the body until subscription, so the activity times are read
        // at send time; an empty list still sends a request with an empty track array.
        return Single.fromCallable(() -> {
            JsonArray tracks = new JsonArray();
            for (UserLocation userLocation : userLocations) {
                tracks.add(userLocation.toJson());
            }
            DateTime lastUpdateTime = CourierActivityTimes.getLastOrdersUpdateTime(DApplication.getInstance2());
            DateTime lastForegroundTime = CourierActivityTimes.getLastForegroundTime(DApplication.getInstance2());

            return new SetCourierActivityBody(
                    null,
                    DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(lastUpdateTime)),
                    DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(lastForegroundTime)),
                    tracks);
        }).flatMapCompletable(api::update).subscribeOn(Schedulers.io())
                .andThen(removeOnSuccess ? removeCompletable : Completable.complete());
    }

    /**
     * @param intervalBetweenSendAttemptsMs interval in millis
     */
    public void setIntervalBetweenSendAttemptsMs(long intervalBetweenSendAttemptsMs) {
        this.intervalBetweenSendAttemptsMs = intervalBetweenSendAttemptsMs;
    }
}
