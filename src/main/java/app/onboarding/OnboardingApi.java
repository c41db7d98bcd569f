package app.onboarding;

import fl.s_2;

import go.f_2;
import go.t_2;

public interface OnboardingApi {
    /**
     * The onlyActive argument is sent under the is_ignore_viewed parameter name.
     */
    @f_2("onboarding-popup")
    s_2<OnboardingResponse> queryOnboarding(@t_2("popup_type") String popupType, @t_2("time_slot_id") Long timeSlotId, @t_2("order_id") String orderId, @t_2("is_ignore_viewed") int onlyActive);
}
