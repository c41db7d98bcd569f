package notifications

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat

/**
 * Tells the orders screen to ask the courier to turn the app's notifications back on: while they
 * are off, until the alert has been shown once.
 */
class NotificationsChecker(
    private val context: Context,
    private val prefs: SharedPreferences
) {
    fun needsNotificationSettingsAlert(): Boolean =
        !NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                !prefs.getBoolean(NOTIFICATION_SETTINGS_ALERT_SHOWN_KEY, false)

    fun markNotificationSettingsAlertShown() {
        prefs.edit().putBoolean(NOTIFICATION_SETTINGS_ALERT_SHOWN_KEY, true).apply()
    }

    companion object {
        private const val NOTIFICATION_SETTINGS_ALERT_SHOWN_KEY = "notification_settings_alert_shown"
    }
}
