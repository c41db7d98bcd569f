package com.zenberel.delivery.notifications.display

import android.net.Uri
import appconfig.AppConfigRepository
import ru.mibetec.model.appconfig.client.local.NewOrderSound

/**
 * The app's notification channels. Each posted notification names one by [id]; the sound and
 * vibration settings shape the notification's defaults in NotificationDisplayImpl.
 */
enum class AppNotificationChannel(
    val id: String,
    val isSoundEnabled: Boolean = true,
    val isVibrationEnabled: Boolean = true,
    val customSound: Uri? = null,
    val customVibrationPattern: LongArray? = null
) {
    CONTRACT_CHANGES("contract_changes"),
    ORDER_CHANGES("order_changes"),
    PROFILE_STATUS("profile_status"),
    ORDER_ASSIGNED("order_assigned"),
    ORDER_NEED_START_EXECUTION("order_need_start_execution"),
    SIGNIFICANT("significant"),
    RATING("rating"),
    REFERRAL_PROGRAM("referral_program"),
    DEBT_REMINDER("debt_reminder"),
    SUPPORT_LEGACY("support_legacy"),
    LOCATION_TRACKING("location_tracking", isSoundEnabled = false, isVibrationEnabled = false);

    companion object {
        /** The channel of new orders that the config's new-order sound picks: the loud one is SIGNIFICANT. */
        @JvmStatic
        fun fromConfig(config: AppConfigRepository): AppNotificationChannel =
            if (config.clientConfig.newOrderSound == NewOrderSound.LOUD) SIGNIFICANT else ORDER_ASSIGNED
    }
}
