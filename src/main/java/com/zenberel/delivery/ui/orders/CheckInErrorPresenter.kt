/*
 * Shows a modal alert for each check-in failure reported through the OrderLoadListener callbacks,
 * building every dialog from the stored context. Each callback stands for one location error, as
 * routed by LocationErrorHandler, rather than a load phase.
 */
package com.zenberel.delivery.ui.orders

import android.content.Context
import logging.CrashReporter
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.openAppSettings
import vn.mibetec.R

class CheckInErrorPresenter(
    private val context: Context
) : OrderLoadListener {

    /**
     * Location could not be obtained.
     */
    override fun onLoadStarted() {
        DAlertDialog(
            context,
            AlertDialogBuilder()
                .setMessageRes(R.string.checkin_error_location_unavailable)
                .setPositiveButtonRes(R.string.ok, null)
                .build()
        ).show()
    }

    /**
     * Missing location permission: the Settings button opens this app's system settings page so
     * the user can grant it.
     */
    override fun onLoadSucceeded() {
        DAlertDialog(
            context,
            AlertDialogBuilder()
                .setMessageRes(R.string.checkin_error_no_permission)
                .setPositiveButtonRes(R.string.settings) { _, _ ->
                    openAppSettings(
                        context
                    )
                }
                .setNegativeButtonRes(R.string.cancel, null)
                .build()
        ).show()
    }

    /**
     * Unrecognised errors are wrapped with a fixed message and sent to the crash reporter before a
     * generic alert is shown.
     */
    override fun onLoadFailed(error: Throwable) {
        CrashReporter.report(Exception("Unknown checkin problems", error))
        DAlertDialog(
            context,
            AlertDialogBuilder()
                .setMessageRes(R.string.error_unknown)
                .setPositiveButtonRes(R.string.ok, null)
                .build()
        ).show()
    }

    /**
     * The check-in position was rejected as invalid.
     */
    override fun onLoadCancelled() {
        DAlertDialog(
            context,
            AlertDialogBuilder()
                .setMessageRes(R.string.checkin_error_invalid_location)
                .setPositiveButtonRes(R.string.ok, null)
                .build()
        ).show()
    }
}
