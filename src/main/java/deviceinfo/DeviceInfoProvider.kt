/*
 * Sends device details and the app's location permission level to the server a few seconds after
 * the delivery screen first appears, and again when login state or the push token changes after
 * that first request. scheduleSync builds one RxJava chain with four steps: a 3 second timer, the
 * first push token, submitDeviceInfo, and then setApplicationPermissions, which receives the
 * application id that the submit returns. The whole chain is retried with backoff. syncNeeded and
 * syncSubscription are shared by the listeners and that chain: the first records that a sync was
 * requested, and the second holds the running chain so that a second one is not started and so
 * that changes can cancel and restart it. The listeners and the push token subscription are
 * registered in init and released in onDestroy.
 */
package deviceinfo

import android.app.Activity
import android.content.Context
import android.nfc.NfcManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.AuthorizationManager.CourierListener
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.DeliveryActivity.ActivityListener
import com.zenberel.utils.PackageUtils
import deviceinfo2.DeviceInfoApi
import deviceinfo2.DeviceInfoDto
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger
import app.network.ApiBuilder
import app.device.DeviceTrackingRequest
import app.device.SetApplicationPermissionsApi
import push.token.di.PushTokenStore
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.CourierChangedEvent
import ru.mibetec.base.utils.RetryBackoffFunction
import ru.mibetec.base.utils.TextProvider
import ru.mibetec.model.token.local.PushToken
import kotlin.math.roundToInt

/**
 * Sends information about the device (application, plus model) to the server.
 */
class DeviceInfoProvider(
    private val context: Context,
    private val pushTokenProvider: PushTokenStore,
    // Unique identifier of the device.
    private val deviceIdProvider: DeviceIdProvider2,
    apiBuilder: ApiBuilder
) : DeviceInfoContract {
    private val deviceInfoApi: DeviceInfoApi =
        apiBuilder.createApi(DeviceInfoApi::class.java, ApiType.NEW_2_x, tag = "DeviceInfoApi")

    /**
     * Receives the tracking level for the application id returned by deviceInfoApi, so it is only
     * called after a successful device info submit.
     */
    private val applicationPermissionsApi: SetApplicationPermissionsApi =
        apiBuilder.createApi(SetApplicationPermissionsApi::class.java, ApiType.NEW_2_x, tag = "SetApplicationPermissionsApi")

    // Running synchronization, null when none is in progress
    private var syncSubscription: Disposable? = null

    // A flag indicating that sync has been requested
    // Sync is requested after the start of the first display of the activity, then
    // when the authorization or push token is changed
    private var syncNeeded: Boolean = false

    private val activityListener =
        object : ActivityListener {
            override fun onActivityDidAppear(activity: Activity) {
                // syncNeeded is set in scheduleSync and never cleared in this class, so only the
                // first appearance starts a sync and later appearances do nothing.
                if (!syncNeeded) {
                    Logger.debug("DeviceInfoProvider", "App became visible, triggering initial sync")
                    scheduleSync()
                }
            }

            override fun onActivityDidDisappear() {}
        }

    private val authListener =
        object : CourierListener {
            override fun onCourierChanged(courierWrapper: CourierWrapper?) {
                onAuthorizationChanged(courierWrapper)
            }
        }

    /**
     * Push token stream subscription made in init; it lasts as long as the provider and is
     * disposed only in onDestroy.
     */
    private val subscription: Disposable

    init {
        // Each registration here has a matching removal in onDestroy, which must be called to stop
        // these callbacks.
        AuthorizationManager.getInstance().addListener(authListener)
        DeliveryActivity.addListener(activityListener)

        // Each token emission goes to onPushTokenChanged, which acts only once a sync has been
        // requested, so emissions before the first scheduleSync are ignored.
        subscription =
            pushTokenProvider.pushTokenObservable().subscribe {
                onPushTokenChanged()
            }
    }

    /**
     * Request the push notification token and send data on the device
     */
    fun scheduleSync() {
        // Do not start synchronization again, if it is in progress.
        if (syncSubscription == null) {
            // Set before the chain starts, so that from now on token and authorization changes
            // cancel and restart the sync.
            syncNeeded = true

            // The argument to andThen is built right away rather than after the timer, so the
            // logged-out check reflects the state at the moment scheduleSync is called.
            syncSubscription =
                Completable
                    // Delay of 3 seconds
                    .timer(3, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .andThen(
                        if (AuthorizationManager.getInstance().isLoggedOut) {
                            // Nothing to do if not authorized
                            Completable.complete()
                        } else {
                            // Token lookup, device info submit and permission update run in
                            // sequence. An error at any step, including a reply that is not
                            // successful, resubscribes the whole sequence from the token query
                            // under the backoff policy, so each retry reads a fresh token and
                            // rebuilds the request.
                            queryPushToken()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .flatMap { sendDeviceInfo(it) }
                                .flatMapCompletable {
                                    updatePermissions(it)
                                }.retryWhen(RetryBackoffFunction(4, 5, TimeUnit.SECONDS))
                                .doOnError {
                                    // Runs once, after the retries are exhausted; the error then
                                    // also reaches logSyncFailure in the outer subscribe.
                                    Logger.error("DeviceInfoProvider", "Synchronization of device info failed after 3 retries")
                                }
                                .doOnComplete {
                                    Logger.debug("DeviceInfoProvider", "Synchronization of device info complete")
                                }
                                .doFinally {
                                    // Runs on completion, final error or disposal of the logged-in
                                    // chain, so the next scheduleSync can start a new chain.
                                    syncSubscription = null
                                }
                        }
                    ).subscribe(
                        { logSyncSuccess() },
                        { logSyncFailure(it) }
                    )
        }
    }

    /**
     * Resolves to the first token the store emits. It never fails: an empty stream, no token
     * within 30 seconds, or any stream error all give an event with a null value, and the device
     * info is then sent without a token.
     */
    private fun queryPushToken(): Single<CourierChangedEvent<PushToken>> =
        pushTokenProvider
            .pushTokenObservable()
            .map { CourierChangedEvent(it) }
            .first(CourierChangedEvent<PushToken>(null))
            .timeout(30, TimeUnit.SECONDS)
            .onErrorReturn { CourierChangedEvent(null) }

    private fun onAuthorizationChanged(courierWrapper: CourierWrapper?) {
        //  Resend data if authorization is changed after sync request
        if (syncNeeded) {
            Logger.debug("DeviceInfoProvider", "Authorization changed, triggering resync")
            // Disposing first is required because scheduleSync does nothing while syncSubscription
            // is set. The new chain waits another 3 seconds, so a burst of changes keeps
            // restarting the timer.
            disposeSyncSubscription()
            scheduleSync()
        }
    }

    /**
     * Resynchronize if the push token has changed
     */
    private fun onPushTokenChanged() {
        if (syncNeeded) {
            Logger.debug("DeviceInfoProvider", "Push token changed, triggering resync")
            disposeSyncSubscription()
            scheduleSync()
        }
    }

    private fun sendDeviceInfo(pushTokenOptional: CourierChangedEvent<PushToken>): Single<String> {
        // Read at call time, so each retry sends the current default display size in pixels.
        val windowScreenSize =
            DisplayMetrics().also {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(it)
            }

        // token and pushService are both null when queryPushToken fell back to an empty event, and
        // batteryCapacity is 0 when it cannot be read.
        val deviceInfo =
            DeviceInfoDto(
                uniqueDeviceId = deviceIdProvider.deviceId,
                token = pushTokenOptional.value?.token,
                pushService = pushTokenOptional.value?.type?.label,
                deviceType = "android",
                deviceModel = Build.MODEL,
                screenWidth = windowScreenSize.widthPixels,
                screenHeight = windowScreenSize.heightPixels,
                batteryCapacity = getBatteryCapacity(context)
            )
        // A reply that is not successful, or that lacks application, becomes an error by throwing
        // in doOnSuccess, so the caller's retry treats it like a network failure. After those
        // checks the !! in map cannot fail.
        return deviceInfoApi
            .submitDeviceInfo(deviceInfo)
            .doOnSuccess { response ->
                if (!response.isSuccessful) {
                    throw RuntimeException("response was not successful")
                }
                if (response.application == null) {
                    throw RuntimeException("response field 'application' was null")
                }
            }
            .map { it.application!!.id }
            .doOnError { Logger.error(TAG, "DeviceInfoApi#submitDeviceInfo failure", it) }
    }

    private fun updatePermissions(applicationId: String): Completable {
        val permissionsRequest =
            DeviceTrackingRequest(
                deviceApplicationId = applicationId,
                tracking = getLocationPermission()
            )
        return applicationPermissionsApi.setApplicationPermissions(permissionsRequest)
    }

    /**
     * Disposing cancels a pending timer or request; the field is cleared here directly so that
     * scheduleSync can start a new chain at once.
     */
    private fun disposeSyncSubscription() {
        syncSubscription?.dispose()
        syncSubscription = null
    }

    /**
     * After this call only a direct call to scheduleSync can start a sync again.
     */
    override fun onDestroy() {
        AuthorizationManager.getInstance().removeListener(authListener)
        DeliveryActivity.removeListener(activityListener)
        subscription.dispose()
        disposeSyncSubscription()
    }

    /**
     * True only when the NfcManager service exists and reports a default adapter, which is null on
     * devices without NFC hardware.
     */
    override fun isNfcAvailable(): Boolean = ContextCompat.getSystemService(context, NfcManager::class.java)?.defaultAdapter != null

    override fun isInstalled(installable: TextProvider): Boolean = PackageUtils.isPackageInstalled(context, installable.text)

    companion object {
        const val TAG = "DeviceInfoProvider"

        // Get the battery capacity
        private fun getBatteryCapacity(context: Context): Int =
            // PowerProfile is an internal Android class, so it is reached through reflection.
            try {
                // Any failure along the way, such as a missing class, constructor or method, or a
                // result that is not a Double, falls to the catch and yields 0.
                val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile")
                val powerProfileInstance: Double =
                    powerProfileClass
                        .getConstructor(Context::class.java)
                        .newInstance(context)
                        .let { powerProfile ->
                            powerProfileClass
                                .getMethod("getAveragePower", String::class.java)
                                .invoke(powerProfile, "battery.capacity") as Double
                        }
                // Rounded to the nearest whole number, so 3999.6 becomes 4000. A NaN makes
                // roundToInt throw, and the catch also turns that into 0.
                powerProfileInstance.roundToInt()
            } catch (ignored: Exception) {
                Logger.error("DeviceInfoProvider", "Cannot figure out battery capacity", ignored)
                0
            }

        private fun logSyncFailure(throwable: Throwable) {
            Logger.error("DeviceInfoProvider", "Sync failure", throwable)
        }

        private fun logSyncSuccess() {
            Logger.debug("DeviceInfoProvider", "Sync success")
        }

        // Checked from broadest to narrowest: background access wins, coarse access without it
        // maps to the in-use level, and anything else is denied.
        private fun getLocationPermission(): String =
            LocationPermissionHelper.run {
                when {
                    hasBackgroundLocation() -> "allow_always"
                    hasCoarseLocation() -> "allow_when_app_in_use"
                    else -> "denied"
                }
            }
    }
}
