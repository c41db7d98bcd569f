/*
 * Checks which notification channel NotificationSettingsPresenter opens for a given new-order
 * sound setting. It uses a config that holds only that setting and a screen that records each
 * channel shown.
 */
package app.di.factory

import appconfig.AppConfigRepository
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.client.local.LocalAppConfig

/** The channel settings button opens the new-order channel that the config's sound picks. */
class NotificationSettingsPresenterTest {

    private class Config(sound: String?) : AppConfigRepository {
        /**
         * A null sound leaves the client config map empty, so the presenter finds no
         * new_order_sound key at all.
         */
        private val client = LocalAppConfig(Country.RU, listOfNotNull(sound?.let { "new_order_sound" to it }).toMap())
        override fun getClientConfig() = client
        /**
         * The other config getters throw, so the presenter is expected to need only the client
         * config.
         */
        override fun getClientConfigResource() = throw UnsupportedOperationException()
        override fun getServerConfig() = throw UnsupportedOperationException()
        override fun getServerConfigResource() = throw UnsupportedOperationException()
    }

    private class Screen : NotificationChannelCallbacks {
        val shown = mutableListOf<AppNotificationChannel>()
        override fun showChannel(channel: AppNotificationChannel) { shown += channel }
        override fun hideChannels() {}
        override fun refreshChannels() {}
    }

    private fun openedChannel(sound: String?): AppNotificationChannel {
        val screen = Screen()
        NotificationSettingsPresenter(Config(sound)).apply { attachView(screen) }.openChannelSettings()
        // single() fails unless openChannelSettings showed exactly one channel.
        return screen.shown.single()
    }

    @Test
    fun channelSettingsFollowTheNewOrderSound() {
        // Only "loud" picks SIGNIFICANT; "normal" and a missing key both fall back to
        // ORDER_ASSIGNED.
        assertEquals(AppNotificationChannel.SIGNIFICANT, openedChannel("loud"))
        assertEquals(AppNotificationChannel.ORDER_ASSIGNED, openedChannel("normal"))
        assertEquals(AppNotificationChannel.ORDER_ASSIGNED, openedChannel(null))
    }
}
