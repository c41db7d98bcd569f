/*
 * Request body that Gson serialises as a single onboarding_popup_id field when a popup is marked
 * viewed.
 */
package app.onboarding;

import com.google.gson.annotations.SerializedName;

public final class OnboardingPopupIdBody {

  @SerializedName("onboarding_popup_id")
  private final int onboardingPopupId;

  public OnboardingPopupIdBody(int onboardingPopupId) {
    this.onboardingPopupId = onboardingPopupId;
  }
}
