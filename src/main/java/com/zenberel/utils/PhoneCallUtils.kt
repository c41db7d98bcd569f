/*
 * Places a phone call after asking for CALL_PHONE at runtime through Dexter. If the permission is
 * granted, an ACTION_CALL intent is started straight away. Otherwise a dialog explains why the
 * permission is needed and offers to open the app settings. Any exception thrown while setting up
 * the request is logged instead of propagated.
 */
package com.zenberel.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import logging.Logger
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.utils.openAppSettings
import vn.mibetec.R

/**
 * Creates an intent to start an action call with support of runtime permissions for Android Marshmallow and higher
 *
 * @receiver an activity that will be used to start an intent
 * @param number specifies a formatted number that will be casted in an intent
 */
fun Activity.startCallIntent(number: PhoneNumber) {
    try {
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.CALL_PHONE)
            .withListener(object : MultiplePermissionsListener {
                // The request goes ahead without showing a separate rationale first; the
                // explanation appears only after a denial.
                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }

                @SuppressLint("MissingPermission")
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // A raw value of 15551234567 gives the URI tel:+15551234567; the plus is
                        // always prefixed.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:+${number.raw}"))
                        this@startCallIntent.startActivity(intent)
                    } else {
                        // Shown whenever the permission is not granted, including permanent
                        // denial, where only the settings screen can grant it.
                        AlertDialogBuilder(this@startCallIntent).apply {
                            setTitleRes(R.string.permissions_calls_rationale_title)
                            setMessageRes(R.string.permissions_calls_rationale)

                            setPositiveButtonRes(R.string.give_permission) { _, _ ->
                                openAppSettings(this@startCallIntent)
                            }
                            setNegativeButtonRes(R.string.cancel, null)
                            // The user must pick either settings or cancel.
                            setCancelable(false)
                            build().show(this@startCallIntent)
                        }
                    }
                }
            }).check()
    } catch (error: Exception) {
        // Failures are only logged, so the caller gets no signal that no call was placed.
        Logger.logException("Cannot call number: $number", error)
    }
}
