/*
 * Sent when the Tap2go onboarding video is opened, keyed by order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingTap2goVideoOpenedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("onboarding_tap2go_video_opened")
