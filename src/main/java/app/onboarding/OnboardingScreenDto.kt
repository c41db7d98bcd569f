package app.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Модель экрана онбординга. Используется для маппинга JSON.
 */
data class OnboardingScreenDto(
    /** Идентификатор экрана. */
    @SerializedName("onboarding_popup_screen_id")
    var id: Int?,

    /** URL изображения. */
    @SerializedName("image_url")
    var imageUrl: String?,

    /** Заголовок. */
    @SerializedName("title")
    var title: String?,

    /** Текст. */
    @SerializedName("text")
    var text: String?,

    /** Кнопки. */
    @SerializedName("buttons")
    var buttons: List<OnboardingVideo>?,

    /** True если экран полноэкранный. */
    @SerializedName("is_fullscreen")
    var isFullscreen: Boolean?,

    /** Ссылка на видео. */
    @SerializedName("video_url")
    var videoUrl: String?,

    /** Задний фон. */
    @SerializedName("background_image_url")
    var bgImageUrl: String?
)
