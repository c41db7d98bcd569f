/*
 * Retrofit POST endpoints that both send a PromoCodeRequest body: one validates and returns
 * warnings, the other applies the code and returns a plain NetworkResponse.
 */
package promocode;

import network.NetworkResponse;

import io.reactivex.Single;
import retrofit2.http.POST;
public interface PromoCodeApi {
    @POST("validate-apply-referral-promo-code")
    Single<PromoCodeResponse> validatePromoCode(
        @retrofit2.http.Body PromoCodeRequest body
    );

    @POST("apply-referral-promo-code")
    Single<NetworkResponse> submitPromoCode(
        @retrofit2.http.Body PromoCodeRequest body
    );
}
