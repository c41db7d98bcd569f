/*
 * Analytics event sent when onboarding finishes, tagged with the onboarding type string.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingCompletedEvent(
    @field:AnalyticsParam("onboarding_type")
    val onboardingType: String,
): Event("onboarding_completed")
