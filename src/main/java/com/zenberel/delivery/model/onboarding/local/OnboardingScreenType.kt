package com.zenberel.delivery.model.onboarding.local

/** How an onboarding screen is shown: text and picture, a picture over the whole screen, or a video. */
enum class OnboardingScreenType {
    REGULAR,
    FULLSCREEN_IMAGE,
    VIDEO,
}
