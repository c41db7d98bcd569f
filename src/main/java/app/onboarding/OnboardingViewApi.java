/*
 * Retrofit endpoints that report onboarding activity back to the server; each returns a
 * Completable that only signals success or failure.
 */
package app.onboarding;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnboardingViewApi {

  @POST("mark-onboarding-popup-viewed")
  Completable markOnboardingViewed(@Body OnboardingPopupIdBody body);

  @POST("save-onboarding-video-watching-statistic")
  Completable saveWatchingStatistic(@Body OnboardingStatistics body);
}
