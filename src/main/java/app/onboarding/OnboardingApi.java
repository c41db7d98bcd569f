/*
 * Retrofit endpoint that fetches the onboarding popup as an RxJava Single, filtered by popup type,
 * time slot, order and a viewed flag.
 */
package app.onboarding;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnboardingApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null timeSlotId or orderId
     * is simply not sent; the int flag is always sent.
     */
    @GET("onboarding-popup")
    Single<OnboardingResponse> queryOnboarding(@Query("popup_type") String popupType, @Query("time_slot_id") Long timeSlotId, @Query("order_id") String orderId, @Query("is_ignore_viewed") int onlyActive);
}
