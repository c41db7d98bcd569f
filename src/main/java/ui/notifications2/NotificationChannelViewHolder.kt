/*
 * Shows one notification channel's name in a list row and passes the channel to the callback when
 * the row is tapped. Views are looked up by id once and then kept in a map.
 */
package ui.notifications2

import android.view.View
import android.widget.TextView
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ui.notifications.NotificationChannelViewItem
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class NotificationChannelViewHolder(
    override val containerView: View,
    private val onNotificationChannelClicked: (channel: AppNotificationChannel) -> Unit
) : BaseViewHolder<NotificationChannelViewItem>(containerView) {

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Lazy, so the lookup happens on the first bind; the cast throws if no view has that id.
     */
    private val nameView by lazy { findCachedView(ViewIds.channelName) as TextView }
    private lateinit var data: NotificationChannelViewItem


    init {
        // bind must run before any click, since handleClick reads the lateinit data.
        containerView.setOnClickListener(this::handleClick)
    }

    override fun bind(data: NotificationChannelViewItem) {
        this.data = data
        nameView.text = data.channel.name
    }

    /**
     * Reports the item from the latest bind, so a recycled holder passes on its current channel.
     */
    private fun handleClick(v: View) {
        onNotificationChannelClicked(data.channel)
    }

    // Looks a view up once and keeps it for later calls
    private fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val view = containerView.findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }

}
