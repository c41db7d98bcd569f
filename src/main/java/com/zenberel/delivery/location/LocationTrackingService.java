/*
 * Runs location tracking as an Android foreground service and forwards every location fix to
 * LocationKeeper for storage and upload. onCreate sets up the injected dependencies, applies the
 * country locale and registers a receiver for card terminal registration broadcasts. It also
 * subscribes to the waiting-order state and the tracking config and starts a repeating
 * location-availability check. A start-tracking intent starts the shared locator, the ongoing
 * notification, geofencing and config updates, and a stop message through the bound Messenger ends
 * them and the service. onDestroy releases what onCreate set up.
 */
package com.zenberel.delivery.location;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.core.app.NotificationCompat;
import androidx.core.location.LocationManagerCompat;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.order.waiting.WaitingService;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.utils.CourierActivityTimes;

import app.config.AppBuildConfig;
import app.core.BaseApplication;
import app.location.BaseLocator;
import app.location.LocatorCallback;

import dagger.android.AndroidInjection;

import java.util.Objects;

import javax.inject.Inject;

import logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import courieractivity.CourierActivityConfigs;

import push.PushNotification;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.Tap2goRegistrationCompletedEvent;
import ru.mibetec.model.analytics.events.Tap2goRegistrationFailedEvent;
import ru.mibetec.model.location.config.local.CourierActivityConfig;

import vn.mibetec.R;

public class LocationTrackingService extends Service implements LocatorCallback {
    @Inject
    WaitingService waitingOrderManager;

    @Inject
    Country country;

    @Inject
    CodPaymentProvider codPaymentProvider;

    @Inject
    GeofenceListener geofenceManager;

    @Inject
    CourierActivityConfigs locationConfigProvider;

    private LocationManager locationManager;

    private BaseLocator locator;

    /**
     * Handles only the registration action: FINISHED with a details bundle saves the access code
     * and records success, FINISHED without a bundle is ignored, and any other value, null
     * included, records failure.
     */
    private final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.tap2go.softpos.registration.NOTIFICATION".equals(action))
            {
                String notification = intent.getStringExtra("Notification");
                String orderId = codPaymentProvider.getLastOrderId();
                if ("FINISHED".equals(notification)){
                    Bundle details = intent.getBundleExtra("RegistrationDetails");
                    if (details == null){
                        return;
                    }
                    // requireNonNull throws when the bundle has no AccessCode, so in that case
                    // nothing is saved or tracked.
                    String accessCode = Objects.requireNonNull(details.getString("AccessCode"));
                    Analytics.track(new Tap2goRegistrationCompletedEvent(orderId));
                    codPaymentProvider.saveAccessCode(accessCode);
                } else {
                    Analytics.track(new Tap2goRegistrationFailedEvent(orderId));
                }
            }
        }
    };

    /**
     * Handed to clients through onBind; TrackingManager sends its stop message through this
     * binder.
     */
    final Messenger messenger = new Messenger(new ServiceHandler());

    class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only 1063, the code TrackingManager.stopService sends, is handled; every other code
            // goes to the default Handler.
            switch (msg.what) {
                case 1063:
                    stopTracking();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Holds the state and config subscriptions made in onCreate, all disposed together in
     * onDestroy.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Period of the location-availability check: 30 seconds in test builds, two minutes otherwise.
     */
    private final Duration updateInterval = AppBuildConfig.INSTANCE.isTestBuild() 
            ? Duration.standardSeconds(30) 
            : Duration.standardMinutes(2);
    
    /**
     * Runs first from onCreate and then every updateInterval until onDestroy, whether or not
     * tracking has started; if device location is off or background permission is missing, it
     * resets the waiting-order state.
     */
    private final Runnable disabledLocationChecker = new Runnable() {
        @Override
        public void run() {
            boolean isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
            boolean hasLocationPermissions = LocationPermissionHelper.INSTANCE.hasBackgroundLocation();
            if (!isLocationEnabled || !hasLocationPermissions) {
                Logger.warn("LocationTrackingService", "On Location Disabled");
                waitingOrderManager.reset();
            }
            // Removing pending copies before reposting keeps one scheduled run, even if run
            // executes more than once.
            handler.removeCallbacks(this);
            handler.postDelayed(this, updateInterval.getMillis());
        }
    };

    private Notification buildNotification(final Context context, final String title, final String text) {
        // Tapping opens OrdersActivity; FLAG_UPDATE_CURRENT makes a later call with the same
        // request code 0 replace the extras of the existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, OrdersActivity.createIntent(context, true), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // Ongoing, not auto-cancelled and alerting only once, so posting it again through
        // startForeground on a later start command does not alert again.
        return new NotificationCompat.Builder(context)
                .setContentText(text)
                .setContentTitle(title)
                .setSmallIcon(NotificationDisplayImpl.getIconResId())
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setChannelId(AppNotificationChannel.LOCATION_TRACKING.getId())
                .build();
    }

    /**
     * Scans running services for this class and returns its foreground flag, so an instance that
     * is running but not in the foreground counts as not running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isRunning() {
        ActivityManager activityManager = (ActivityManager) DApplication.getInstance2().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationTrackingService.class.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }

    /**
     * Converts the config's seconds to milliseconds, e.g. 15 s gives 15000 ms; the locator is
     * updated only when one exists, while the send interval is always updated.
     */
    private void applyLocationConfig(CourierActivityConfig config) {
        if (locator != null) {
            locator.updateParameters(102,
                1000L * config.getLocationTrackingIntervalSeconds(),
                1000L * config.getMinLocationTrackingIntervalSeconds(),
                config.getMaxAllowedLocationAccuracyMeters());
        }

        LocationKeeper.getInstance().setIntervalBetweenSendAttemptsMs(1000L * config.getSendCourierActivityIntervalSeconds());
    }

    private void showOrderInterruptedNotification(PushNotification pushNotification) {
        // Throws when the push has no order id; using title.hashCode as the notification id makes
        // a newer notice for the same order replace the earlier one.
        String title = getString(R.string.order_id_format, Objects.requireNonNull(pushNotification.getOrderId()));
        String description = getString(R.string.paid_description_format_interrupted);
        Intent intent = OrderDetailsActivity.createNotificationIntent(this, pushNotification.getOrderId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppNotificationChannel channel = AppNotificationChannel.ORDER_CHANGES;
        NotificationDisplayImpl.getInstance().showNotification(this, title, description, intent, channel, title.hashCode());
    }

    private void postLocationToServer(Location location) {
        Logger.debug("LocationTrackingService", "postLocationToServer");
        LocationKeeper.getInstance().queueLocation(location);
    }

    // check if we never have a foreground session in last 2 hours we are not sharing our location
    public static boolean shouldRunTracking(Context context) {
        Logger.debug("LocationTrackingService", "check if location tracking service shoud run");
        DateTime lastForegroundTime = CourierActivityTimes.getLastForegroundTime(context);
        if (lastForegroundTime != null) {
            Logger.debug("LocationTrackingService", "last app foreground time: " + lastForegroundTime);
        }
        // A last foreground time three hours ago is not after now minus 120 minutes, so tracking
        // should not run; one hour ago, or no recorded time at all, falls through to the login
        // check.
        if (lastForegroundTime != null && !lastForegroundTime.isAfter(DateTime.now().minusMinutes(120))) {
            return false;
        }
        return AuthorizationManager.getInstance().isLoggedIn();
    }

    private void startTracking() {
        Context context = DApplication.getInstance2();
        // A locator is taken and listeners added only when none is running, so repeated start
        // commands do not register this service or the waiting manager twice.
        if (locator == null || !locator.isStarted()) {
            locator = BaseLocator.getInstance();
            Logger.debug("LocationTrackingService", "Using locator " + locator);
            locator.addListener(this);
            locator.addListener(waitingOrderManager);
            locator.start();
        }
        // Called on every start command because TrackingManager launches the service with
        // startForegroundService, which requires startForeground soon after.
        startForeground(163633, buildNotification(context, context.getString(R.string.app_name), context.getString(R.string.notification_tracking_location)));
        geofenceManager.start();
        locationConfigProvider.start();
    }

    private void stopTracking() {
        // Listeners are removed before stopping, so the shared locator no longer holds this
        // service or the waiting manager; stopSelf then leads to onDestroy.
        if (locator != null && locator.isStarted()) {
            locator.removeListener(this);
            locator.removeListener(waitingOrderManager);
            locator.stop();
        }
        stopForeground(true);
        geofenceManager.stop();
        stopSelf();
    }

    private void updateLocale() {
        // Forces this service's resources to the injected country's locale so notification strings
        // use it, through setLocale from API 24 and the deprecated field before that.
        Configuration configuration = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(country.getSystemLocale());
        } else {
            //noinspection deprecation
            configuration.locale = country.getSystemLocale();
        }
        Resources resources = getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applied again after every configuration change, so a system locale change does not
        // replace the country's locale in these resources.
        updateLocale();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate and every line below, all of which read the
        // injected fields.
        AndroidInjection.inject(this);
        super.onCreate();
        Logger.info("LocationTrackingService", "onCreate");
        updateLocale();

        IntentFilter intentFilter = new IntentFilter("com.tap2go.softpos.registration.NOTIFICATION");
        // The card terminal app sends it, so the receiver is exported: Android 14 refuses a receiver of another
        // app's broadcasts that does not say so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(registrationReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(registrationReceiver, intentFilter);
        }

        // Set before the checker is posted below, since its first run reads it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        disposables.add(waitingOrderManager.getState()
                .observeOn(app.core.MainSchedulers.getMain())
                .subscribe(this::showOrderInterruptedNotification));

        // Every emitted config is applied on the main thread, including any that arrive before
        // tracking starts, when only the send interval can change.
        disposables.add(locationConfigProvider.observeConfig()
                .observeOn(app.core.MainSchedulers.getMain())
                .subscribe(this::applyLocationConfig));

        handler.post(disabledLocationChecker);
    }

    @Override
    public void onDestroy() {
        // Releases, in turn, the subscriptions, the repeating check and the receiver that onCreate
        // set up.
        disposables.dispose();
        handler.removeCallbacks(disabledLocationChecker);
        unregisterReceiver(registrationReceiver);
        super.onDestroy();
        Logger.info("LocationTrackingService", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("LocationTrackingService", "onStartCommand: "
                + ((intent != null && intent.getAction() != null) ? intent.getAction() : " "));
        // After a sticky restart the system may deliver a null intent; the service then stays
        // alive without starting tracking.
        if (intent == null) {
            return START_STICKY;
        }
        // Only the start-tracking action does anything; other actions fall through and the service
        // stays sticky.
        switch (intent.getAction()) {
            case "LOCATION_SERVICE_START_TRACKING":
                startTracking();
                break;
        }
        return START_STICKY;
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Each fix logs the battery level, then goes to LocationKeeper, which stores it and
        // uploads once its interval allows.
        BatteryLogger.logBattery(this);

        postLocationToServer(location);
    }

    @Override
    public void onLocatorReset() {
        // Stop has to come before start: stopService either sends the stop message or marks a
        // pending stop, and startService then clears that flag and starts tracking again.
        TrackingManager.stopService(BaseApplication.getContext());
        TrackingManager.startService(BaseApplication.getContext());
    }
}
