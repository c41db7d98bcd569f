/*
 * Sent on a tap back to the previous onboarding slide, with the onboarding type and the slide
 * number as parameters.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingPreviousSlideTapEvent(
    @field:AnalyticsParam("onboarding_type")
    val onboardingType: String,
    @field:AnalyticsParam("slide_number")
    val slideNumber: Int,
): Event("onboarding_previous_slide_tap")
