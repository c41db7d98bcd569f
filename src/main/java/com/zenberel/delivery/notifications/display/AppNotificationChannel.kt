package com.zenberel.delivery.notifications.display

import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import app.core.BaseApplication
import appconfig.AppConfigRepository
import ru.mibetec.model.appconfig.client.local.NewOrderSound
import vn.mibetec.R

/**
 * The app's notification channels. Each posted notification names one by [id]; the sound and
 * vibration settings shape the notification's defaults in NotificationDisplayImpl.
 */
enum class AppNotificationChannel(
    val id: String,
    @StringRes val nameRes: Int,
    val isSoundEnabled: Boolean = true,
    val isVibrationEnabled: Boolean = true,
    val customSound: Uri? = null,
    val customVibrationPattern: LongArray? = null
) {
    CONTRACT_CHANGES("contract_changes", R.string.notification_channel_contract_changes),
    ORDER_CHANGES("order_changes", R.string.notification_channel_order_changes),
    PROFILE_STATUS("profile_status", R.string.notification_channel_profile_status),
    ORDER_ASSIGNED("order_assigned", R.string.notification_channel_order_assigned),
    ORDER_NEED_START_EXECUTION("order_need_start_execution", R.string.notification_channel_order_need_start_execution),
    SIGNIFICANT("significant", R.string.notification_channel_significant),
    RATING("rating", R.string.notification_channel_rating),
    REFERRAL_PROGRAM("referral_program", R.string.notification_channel_referral_program),
    DEBT_REMINDER("debt_reminder", R.string.notification_channel_debt_reminder),
    SUPPORT_LEGACY("support_legacy", R.string.notification_channel_support_legacy),
    LOCATION_TRACKING("location_tracking", R.string.notification_channel_location_tracking, isSoundEnabled = false, isVibrationEnabled = false);

    /** Registers this channel with the system (Android 8 and later), with its sound and vibration settings. */
    fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val importance = if (isSoundEnabled) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(id, BaseApplication.context.getString(nameRes), importance).apply {
            enableVibration(isVibrationEnabled)
            customVibrationPattern?.let { vibrationPattern = it }
            customSound?.let { setSound(it, null) }
        }
        BaseApplication.context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    companion object {
        /** The channel of new orders that the config's new-order sound picks: the loud one is SIGNIFICANT. */
        @JvmStatic
        fun fromConfig(config: AppConfigRepository): AppNotificationChannel =
            if (config.clientConfig.newOrderSound == NewOrderSound.LOUD) SIGNIFICANT else ORDER_ASSIGNED
    }
}
