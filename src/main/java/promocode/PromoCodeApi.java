package promocode;

import network.NetworkResponse;

import fl.s_2;

import go.o_2;

public interface PromoCodeApi {
    /**
     * Validation returns warnings. The apply call below returns only the base response.
     */
    @o_2("validate-apply-referral-promo-code")
    s_2<PromoCodeResponse> validatePromoCode(
        @go.a_2 PromoCodeRequest body
    );

    @o_2("apply-referral-promo-code")
    s_2<NetworkResponse> submitPromoCode(
        @go.a_2 PromoCodeRequest body
    );
}
