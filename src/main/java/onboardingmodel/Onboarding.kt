package onboardingmodel

import android.os.Parcelable
import app.onboarding.OnboardingDto
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import kotlinx.parcelize.Parcelize

/** An onboarding pop-up for a place of the app: its screens in order. */
@Parcelize
data class Onboarding(
    val popupId: Int,
    val screens: List<OnboardingScreen>,
    val displayLocation: OnboardingDisplayLocation,
) : Parcelable {

    constructor(dto: OnboardingDto, displayLocation: OnboardingDisplayLocation) : this(
        dto.id ?: 0,
        dto.screens.orEmpty().map(::OnboardingScreen),
        displayLocation,
    )
}
