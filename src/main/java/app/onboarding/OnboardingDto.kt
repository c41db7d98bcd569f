package app.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Контейнер модели онбординга. Используется для маппинга JSON.
 */
data class OnboardingDto(
    /** Идентификатор попапа. */
    @SerializedName("onboarding_popup_id")
    var id: Int?,

    /** Список экранов. */
    @SerializedName("screens")
    var screens: List<OnboardingScreenDto>?
)
