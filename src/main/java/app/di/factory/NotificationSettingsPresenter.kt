/*
 * Turns each button action from the fragment into a callback on the attached view. Only
 * openChannelSettings does work of its own, building the channel from config.
 */
package app.di.factory

import appconfig.AppConfigRepository
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ru.mibetec.base.ui.base.BaseViewPresenter

class NotificationSettingsPresenter(
    private val appConfigProvider: AppConfigRepository,
) : BaseViewPresenter<NotificationChannelCallbacks>() {

    fun openAppNotificationSettings() {
        // view!! throws NullPointerException if called while no view is attached.
        view!!.hideChannels()
    }

    fun openChannelSettings() {
        val channel = AppNotificationChannel.fromConfig(appConfigProvider)
        view!!.showChannel(channel)
    }

    fun requestOverlayPermission() {
        view!!.refreshChannels()
    }
}
