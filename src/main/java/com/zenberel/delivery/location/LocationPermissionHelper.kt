/*
 * Decides whether the app still lacks location access, asks the user for it through Dexter, and
 * reports the outcome to analytics. Callers check shouldCheckPermissions, which combines the
 * current grant state with a two-hour throttle kept in default shared preferences, then call
 * startPermissionCheck. That stores the time and either requests fine location alone or opens a
 * rationale dialog whose button starts the version-specific request. Results reach one of two
 * listener classes. The multi listener records analytics, shows a settings rationale after a
 * permanent denial, and on Android 11 and later reruns the request half a second after a grant so
 * that background access is asked for in a second step.
 */
package com.zenberel.delivery.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.zenberel.delivery.ui.DeliveryActivity
import app.core.BaseApplication
import org.joda.time.DateTime
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.openAppSettings
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PermissionEvents
import ru.mibetec.model.analytics.events.PermissionsLocationRequestPopupTapEvent
import user.attributes.LocationPermissionAttribute
import vn.mibetec.R
import java.util.concurrent.TimeUnit

object LocationPermissionHelper {
    /**
     * Requests the location permissions that are still missing, depending on the Android version
     */
    private fun requestRequiredPermissions(activity: Activity) {
        // Each branch builds a new MultiLocationPermissionListener, so its one-dialog flag starts
        // fresh on every request.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                // Before Android 10
                Dexter.withContext(activity)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(MultiLocationPermissionListener(activity))
                    .check()
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                // Android 10 behaviour
                Dexter.withContext(activity)
                    .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                    .withListener(MultiLocationPermissionListener(activity))
                    .check()
            }
            // Two-step flow: with coarse missing, only fine is asked for; once coarse is granted,
            // the next call asks for background alone; with both granted, nothing is requested and
            // no listener is called.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                // Android 11 and later: foreground and background location are requested separately
                if (!hasCoarseLocation()) {
                    Dexter.withContext(activity)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(MultiLocationPermissionListener(activity))
                        .check()
                } else if (!hasBackgroundLocation()) {
                    Dexter.withContext(activity)
                        .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        .withListener(MultiLocationPermissionListener(activity))
                        .check()
                }
            }
        }
    }

    /**
     * The listener used here only shows a fine-location rationale; it records no analytics and
     * schedules no follow-up request.
     */
    private fun requestFineLocation(activity: Activity) {
        Dexter.withContext(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(FineLocationPermissionListener(activity))
            .check()
    }

    private fun showBackgroundRationale(activity: Activity) {
        val resources = activity.resources
        DAlertDialog(
            activity,
            AlertDialogBuilder().apply {
                setTitle(resources.getString(R.string.permissions_background_location_rationale_title))
                setMessage(resources.getString(R.string.permissions_background_location_rationale_message))
                setCancelable(true)
                // The positive button reruns the version-specific request; the negative button has
                // no listener and just dismisses the dialog.
                setPositiveButtonRes(R.string.give_permission, DialogInterface.OnClickListener { dialog, which ->
                    retryPermissionRequest(activity, dialog, which)
                })
                setNegativeButtonRes(R.string.cancel, null)
            }.build()
        ).show()
    }

    /**
     * dialog and which are not used; the call only forwards the same activity to
     * requestRequiredPermissions.
     */
    private fun retryPermissionRequest(activity: Activity, dialog: DialogInterface?, which: Int) {
        requestRequiredPermissions(activity)
    }

    /**
     * @return permissions status
     */
    fun getPermissionStatus(): PermissionEvents.Status {
        // hasBackgroundLocation already requires coarse, so the first test reduces to background.
        // Example on Android 10 and later: coarse granted and background denied gives
        // GRANTED_WHILE_USE. Below M both checks return true, giving GRANTED; from M to P
        // background equals coarse, so GRANTED_WHILE_USE cannot occur there.
        return when {
            hasBackgroundLocation() && hasCoarseLocation() -> PermissionEvents.Status.GRANTED
            hasCoarseLocation() -> PermissionEvents.Status.GRANTED_WHILE_USE
            else -> PermissionEvents.Status.NOT_GRANTED
        }
    }

    /**
     * @return true if background location permission is granted
     */
    fun hasBackgroundLocation(): Boolean {
        // Starts true, so devices below M count as having background access.
        var hasPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M Or Over
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasPermission = hasCoarseLocation() && ContextCompat.checkSelfPermission(
                    BaseApplication.context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                // Android M to P has no separate background permission, so coarse access alone
                // decides.
                hasPermission = hasCoarseLocation()
            }
        }

        return hasPermission
    }

    /**
     * @return true if fine location permission is granted
     */
    fun hasFineLocation(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M Or Over
            // Checks against the application context, so the result does not depend on the
            // activity passed to other methods.
            ContextCompat.checkSelfPermission(
                BaseApplication.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * @return true if coarse location permission is granted
     */
    fun hasCoarseLocation(): Boolean {
        // Coarse is the baseline the other checks build on: hasBackgroundLocation and
        // getPermissionStatus both require it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M Or Over
            ContextCompat.checkSelfPermission(
                BaseApplication.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * Starts foreground and background location permissions check manually and saves the last check time
     */
    fun startPermissionCheck(activity: Activity) {
        // The time is stored before the request, so the two-hour throttle counts from when the
        // prompt started, whatever the user answers.
        saveLastCheckTime(activity)
        requestIfNeeded(activity)
    }

    /**
     * Requests fine location if it is the only missing permission, otherwise shows the background location rationale
     */
    fun requestIfNeeded(currentActivity: Activity) {
        // Only the case where coarse and background access exist but fine does not gets the direct
        // fine request; every other combination, all granted included, opens the background
        // rationale dialog.
        if (hasCoarseLocation() && hasBackgroundLocation() && !hasFineLocation()) {
            requestFineLocation(currentActivity)
        } else {
            showBackgroundRationale(currentActivity)
        }
    }

    /**
     * Check if it's been time to check permissions
     */
    fun shouldCheckPermissions(activity: Activity): Boolean {
        // Full access returns without reading preferences; otherwise the stored time decides.
        if (hasCoarseLocation() && hasFineLocation() && hasBackgroundLocation()) {
            // User already gave the permission
            return false
        } else {
            return isCheckDue(activity)
        }
    }

    /**
     * With the key removed, isCheckDue reads the default 0, so the next check is due at once.
     */
    fun clearLastCheckTime(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().remove("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF").apply()
    }

    /**
     * Implements both single and multiple Dexter listener interfaces because
     * requestRequiredPermissions uses withPermission on some versions and withPermissions on
     * Android 10.
     */
    private class MultiLocationPermissionListener(private val activity: Activity) : PermissionListener, MultiplePermissionsListener {
        /**
         * Set by showRationaleDialog; keeps handlePermanentDenial from opening another dialog from
         * the same listener.
         */
        private var dialogShown = false
        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>,
            token: PermissionToken
        ) {
            // The multi-permission path never shows its own rationale and lets the system prompt
            // go on.
            token.continuePermissionRequest()
        }

        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            trackPermissionResult()
            if (report.areAllPermissionsGranted()) {
                scheduleLocationRecheck()
            } else if (report.isAnyPermissionPermanentlyDenied) {
                // Only the first denied entry chooses the dialog; on Android 10 this always leads
                // to showLocationRationale, because the background-specific dialog needs a version
                // above Q.
                handlePermanentDenial(report.deniedPermissionResponses[0].permissionName)
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permission: PermissionRequest,
            token: PermissionToken
        ) = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && permission.name == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                showBackgroundSettingsRationale(token)
            } else {
                token.continuePermissionRequest()
            }

        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            // Every denial is tracked, before deciding whether a dialog is needed.
            trackPermissionResult()
            if (response.isPermanentlyDenied) {
                handlePermanentDenial(response.permissionName)
            }
        }

        override fun onPermissionGranted(response: PermissionGrantedResponse) {
            trackPermissionResult()
            scheduleLocationRecheck()
        }

        private fun trackPermissionResult() {
            // getPermissionStatus is read after the answer, so the event and the user property
            // both carry the resulting state, not the state before the prompt.
            Analytics.track(
                PermissionsLocationRequestPopupTapEvent(
                    getPermissionStatus()
                )
            )
            Analytics.setUserProperty(LocationPermissionAttribute(getPermissionStatus()))
        }

        private fun handlePermanentDenial(permissionName: String) {
            if (!dialogShown) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    && permissionName == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                        // A null token makes the dialog's positive button open app settings
                        // instead of resuming a request.
                        showBackgroundSettingsRationale(null)
                } else {
                    showLocationRationale(null)
                }
            }
        }

        private fun scheduleLocationRecheck() {
            TrackingManager.init()
            // On Android 11 and later background location has to be requested separately, after a short delay
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !hasBackgroundLocation()) {
                // Runs on the main thread after 500 ms and asks again via reapplyPermissionFlow.
                Handler(Looper.getMainLooper()).postDelayed({
                    reapplyPermissionFlow()
                }, 500)
            }
        }

        private fun reapplyPermissionFlow() {
            // Uses the activity returned by DeliveryActivity.getInstance rather than the stored
            // one, and does nothing when that returns null.
            val currentDeliveryActivity = DeliveryActivity.getInstance() ?: return
            // If coarse is granted by now, the Android 11 branch of requestRequiredPermissions
            // asks only for background location.
            requestRequiredPermissions(currentDeliveryActivity)
        }

        private fun showLocationRationale(token: PermissionToken?) {
            showRationaleDialog(
                title = activity.getString(R.string.permissions_locations_rationale_title),
                message = activity.getString(R.string.permissions_locations_rationale),
                token = token
            )
        }

        private fun showBackgroundSettingsRationale(token: PermissionToken?) {
            val correctOption = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The system's label for the background option is passed into the message as its
                // format argument.
                activity.packageManager.backgroundPermissionOptionLabel
            } else {
                activity.getString(R.string.permissions_background_location_rationale_correct_option)
            }
            showRationaleDialog(
                title = activity.getString(R.string.permissions_background_location_rationale_title),
                message = activity.getString(R.string.permissions_background_location_rationale_settings_addendum, correctOption),
                token = token
            )
        }

        private fun showRationaleDialog(title: String, message: String, token: PermissionToken?) {
            // Set before showing, so a later permanent denial reported to this listener opens no
            // second dialog.
            dialogShown = true
            DAlertDialog(
                activity,
                AlertDialogBuilder().apply {
                    setTitle(title)
                    setMessage(message)
                    setCancelable(true)
                    // With a token, the pending Dexter request resumes; without one, the user is
                    // sent to the app settings screen.
                    setPositiveButtonRes(R.string.give_permission, DialogInterface.OnClickListener { dialog, which ->
                        if (token != null) {
                            token.continuePermissionRequest()
                        } else {
                            openAppSettings(activity)
                        }
                    })
                    // The negative button and cancelling the dialog both end the pending request
                    // when a token exists; with no token, they only close the dialog.
                    setNegativeButtonRes(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                        token?.cancelPermissionRequest()
                    })
                    setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
                        token?.cancelPermissionRequest()
                    })
                }.build()
            ).show()
        }
    }

    private class FineLocationPermissionListener(
        private val activity: Activity
    ) : PermissionListener {
        /**
         * Set when the dialog opens, so a permanent denial after a rationale from this listener
         * shows no second, settings-bound dialog.
         */
        private var rationaleShown = false
        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            if (response.isPermanentlyDenied &&
                !rationaleShown) {
                showFineLocationRationale(null)
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permission: PermissionRequest,
            token: PermissionToken
        ) {
            // Always shows the dialog with the token, so the request waits for the user's choice
            // in the dialog.
            showFineLocationRationale(token)
        }

        /**
         * A fine grant leads to nothing here: no analytics call and no follow-up request, unlike
         * the multi listener.
         */
        override fun onPermissionGranted(response: PermissionGrantedResponse) {
        }

        private fun showFineLocationRationale(token: PermissionToken?) {
            rationaleShown = true
            DAlertDialog(
                activity,
                AlertDialogBuilder(activity).apply {
                    setTitleRes(R.string.permissions_fine_location_rationale_title)
                    setMessageRes(R.string.permissions_fine_location_rationale_message)
                    setCancelable(true)
                    setPositiveButtonRes(R.string.give_permission, DialogInterface.OnClickListener { dialog, which ->
                        if (token != null) {
                            token.continuePermissionRequest()
                        } else {
                            openAppSettings(activity)
                        }
                    })
                    setNegativeButtonRes(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                        token?.cancelPermissionRequest()
                    })
                    setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
                        token?.cancelPermissionRequest()
                    })
                }.build()
            ).show()
        }
    }

    /**
     * Two hours, that is 7,200,000 ms, between automatic permission prompts.
     */
    private val checkIntervalMillis = TimeUnit.HOURS.toMillis(2)

    /**
     * Checks whether it's been long time since last check time
     */
    private fun isCheckDue(context: Context): Boolean {
        // A missing key reads as 0, so the first check ever made is always due.
        val lastCheckTime = PreferenceManager.getDefaultSharedPreferences(context)
            .getLong("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF", 0L)
        val currentTime = DateTime.now().millis

        // The comparison is strict: a time saved at 1,000,000 ms is due only once now exceeds
        // 8,200,000 ms. A saved time in the future keeps the check not due until that time plus
        // two hours.
        return (lastCheckTime + checkIntervalMillis) < currentTime
    }

    private fun saveLastCheckTime(context: Context) {
        // Writes the same key that isCheckDue reads and clearLastCheckTime removes; apply updates
        // the in-memory value at once and writes to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putLong("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF", DateTime.now().millis).apply()
    }
}
