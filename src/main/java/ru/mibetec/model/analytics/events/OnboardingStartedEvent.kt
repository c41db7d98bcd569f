/*
 * Marks the start of onboarding, with the onboarding type as its only parameter.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingStartedEvent(
    @field:AnalyticsParam("onboarding_type")
    val onboardingType: String,
): Event("onboarding_started")
