package app.onboarding;

import go.o_2;

/**
 * Reports a viewed onboarding popup and onboarding video watching statistics.
 */
public interface OnboardingViewApi {

  @o_2("mark-onboarding-popup-viewed")
  fl.a_2 markOnboardingViewed(@go.a_2 OnboardingPopupIdBody body);

  @o_2("save-onboarding-video-watching-statistic")
  fl.a_2 saveWatchingStatistic(@go.a_2 OnboardingStatistics body);
}
