/*
 * Carries one screen's video watch statistics, serialized by Gson under the annotated names; the
 * Duration constructor feeds the Int-second primary one.
 */
package app.onboarding

import com.google.gson.annotations.SerializedName

import org.joda.time.Duration

/**
 * Статистика просмотра видео.
 */
data class OnboardingVideoView(
    @SerializedName("onboarding_popup_screen_id")
    val id: Int,
    @SerializedName("video_playback_duration_seconds")
    private val watchVideoSeconds: Int,
    @SerializedName("video_duration_seconds")
    private val totalVideoSeconds: Int) {
    /**
     * standardSeconds drops the milliseconds, so 90.9 s is stored as 90, and toInt narrows the
     * Long.
     */
    constructor(screenId: Int, watchVideoDuration: Duration, totalVideoDuration: Duration)
            : this(screenId, watchVideoDuration.standardSeconds.toInt(), totalVideoDuration.standardSeconds.toInt())
}
