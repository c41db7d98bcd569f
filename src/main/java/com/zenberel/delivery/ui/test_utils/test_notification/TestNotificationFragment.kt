/*
 * Debug screen that lists every AppNotificationChannel value and posts a sample notification on
 * the tapped channel. onViewCreated builds the adapter and fills it with one row per channel. It
 * then attaches the adapter to the RecyclerView with a vertical divider, and the adapter's click
 * callback leads to sendTestNotification.
 */
package com.zenberel.delivery.ui.test_utils.test_notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.notifications.NotificationChannelViewItem
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import app.core2.ViewIds
import vn.mibetec.R

class TestNotificationFragment : BaseScreenFragment() {

    override val screen: Screen
        get() = AnalyticsScreens.testNotification

    private var adapter: NotificationChannelAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reuses the api_url_fragment layout, which must contain the ViewIds.activityBar and
        // ViewIds.recyclerView views looked up in onViewCreated.
        return inflater.inflate(R.layout.api_url_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityBar>(ViewIds.activityBar).setTitle("Test notification")

        val adapter = NotificationChannelAdapter { channel -> sendTestNotification(channel) }
        this.adapter = adapter

        val channelItems = AppNotificationChannel.values().map { NotificationChannelViewItem(it) }
        // Items are set before the RecyclerView receives the adapter, so the first layout already
        // shows all channels.
        adapter.setItems(channelItems)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            addItemDecoration(DividerItemDecoration(this@TestNotificationFragment.context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@TestNotificationFragment.context)
            setAdapter(adapter)
        }
    }

    private fun sendTestNotification(channel: AppNotificationChannel) {
        // The channel's createChannel runs on every tap, before the notification is shown on that
        // channel.
        channel.createChannel()

        val intent = Intent(requireContext(), TestUtilsActivity::class.java)
        // show receives a fixed title and text and an intent that targets TestUtilsActivity.
        NotificationDisplayImpl.getInstance().show(
            requireContext(),
            "Notification title",
            "This is a test notification",
            intent,
            channel,
        )
    }

    companion object {

        /**
         * Plain factory with no arguments, since the fragment reads nothing from a bundle.
         */
        fun createInstance(): TestNotificationFragment {
            return TestNotificationFragment()
        }
    }
}
