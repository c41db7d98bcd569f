/*
 * Wraps an app notification channel as a list item with the notification channel row's view type.
 */
package ui.notifications

import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class NotificationChannelViewItem(val channel: AppNotificationChannel) : AdapterItem() {

    override val viewType: Int
        get() = R.id.notification_channel_view_item
}
