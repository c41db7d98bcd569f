/*
 * Displays one notification, received as a serializable intent extra, in a single cell with the
 * messages title and no bottom bar.
 */
package com.zenberel.delivery.ui.messages

import android.os.Bundle
import android.view.View
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import vn.mibetec.R

class SingleMessageActivity : DeliveryActivity() {
    companion object {
        const val KEY_NOTIFICATION = "notification"
    }

    /**
     * Resolved on first use in onCreate; the launcher must put a Notification under
     * KEY_NOTIFICATION, as MessagesActivity does.
     */
    private val notification by lazy {
        intent.getSerializableExtra(KEY_NOTIFICATION) as Notification
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_message_activity)

        val activityBar = findViewById<ActivityBar>(R.id.activityBar)
        activityBar.setTitle(R.string.activity_title_messages)

        val notificationCell = findViewById<NotificationCell>(R.id.notificationCell)
        notificationCell.setNotification(notification)

        val bottomBar = findViewById<View>(R.id.bottomBar)
        bottomBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        // Reported under the same screen as the messages list, on every resume.
        Analytics.trackScreen(AnalyticsScreens.MESSAGES)
    }
}
