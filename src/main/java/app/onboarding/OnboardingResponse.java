/*
 * Response wrapper that Gson fills from the onboarding_popup key of the JSON reply.
 */
package app.onboarding;

import com.google.gson.annotations.SerializedName;

public final class OnboardingResponse {
  @SerializedName("onboarding_popup")
  private OnboardingDto onboardingPopup;

  /**
   * Returns null when the reply has no onboarding_popup key, so callers must handle a missing
   * popup.
   */
  public final OnboardingDto getOnboardingPopup() {
    return onboardingPopup;
  }
}
