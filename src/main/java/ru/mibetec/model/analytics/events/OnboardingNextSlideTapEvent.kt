/*
 * Sent on a tap to the next onboarding slide, with the onboarding type and the slide number as
 * parameters.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingNextSlideTapEvent(
    @field:AnalyticsParam("onboarding_type")
    val onboardingType: String,
    @field:AnalyticsParam("slide_number")
    val slideNumber: Int,
): Event("onboarding_next_slide_tap")
