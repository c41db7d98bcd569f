package app.payment;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The payment pages that top up the courier's balance by an amount (the whole debt when none is given).
 */
public interface TopUpBalanceApi {

    @GET("top-up-balance-payment-pages")
    Single<TopUpBalancePaymentPageResponse> queryTopUpBalancePaymentPage(@Query("amount") String amount);
}
