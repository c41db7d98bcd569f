/*
 * Event for a received order popup push and the device state at that time. DateTime fields are
 * sent as ISO date-time strings and the signal source enum as its converted name. Boolean and Int
 * fields are put into the bundle as values of those types.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.DateTime
import ru.mibetec.model.analytics.AnalyticsParam

class OrderPopupPushReceivedEvent(
		@AnalyticsParam("push_id") val popupId: String,
		@AnalyticsParam("order_id") val orderId: String,
		@AnalyticsParam("is_popup_received_ontime") val popupReceivedOnTime: Boolean,
		@AnalyticsParam("server_sent_time") val sentDateTime: DateTime,
		@AnalyticsParam("client_received_time") val clientReceivedDateTime: DateTime,
		@AnalyticsParam("client_sent_answer_time") val clientSentAnswerDateTime: DateTime,
		@AnalyticsParam("signal_level") val signalLevel: Int,
		@AnalyticsParam("signal_source") val signalSource: Enum<*>,
		@AnalyticsParam("battery_level") val batteryLevel: Int,
		@AnalyticsParam("device_state_datetime") val deviceStateDateTime: DateTime
) : Event("order_popup_push_received")
