package app.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Статистика просмотра онбординга.
 */
class OnboardingStatistics(
    /** Просмотры видео. */
    @SerializedName("onboarding_popup_screen_statistics")
    private val statistics: List<OnboardingVideoView>
)
