package onboardingmodel

import android.os.Parcelable
import app.onboarding.OnboardingScreenDto
import com.zenberel.delivery.model.onboarding.local.OnboardingScreenType
import kotlinx.parcelize.Parcelize

/** One screen of an onboarding pop-up, as the server sent it. */
@Parcelize
data class OnboardingScreen(
    val id: Int,
    val type: OnboardingScreenType,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val videoUrl: String?,
    val button: Button?,
) : Parcelable {

    /** The screen's button: its text and what it does (a link opens, no link goes on). */
    @Parcelize
    data class Button(val text: String, val action: OnboardingAction) : Parcelable

    constructor(dto: OnboardingScreenDto) : this(
        dto.id ?: 0,
        when {
            dto.videoUrl != null -> OnboardingScreenType.VIDEO
            dto.isFullscreen == true -> OnboardingScreenType.FULLSCREEN_IMAGE
            else -> OnboardingScreenType.REGULAR
        },
        dto.title,
        dto.text,
        dto.imageUrl,
        dto.bgImageUrl,
        dto.videoUrl,
        dto.buttons?.firstOrNull()?.let { button ->
            Button(
                button.title.orEmpty(),
                button.link?.takeIf { it.isNotBlank() }?.let { OnboardingAction.OpenLink(it) } ?: OnboardingAction.Next
            )
        },
    )
}
