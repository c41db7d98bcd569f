/*
 * Retrofit endpoints reporting suitable-order popup events; each posts a SuitableOrderPopupId body
 * and completes without a payload.
 */
package app.order.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Completable;
public interface OrderPopupApi {
    @POST("open-suitable-order-popup")
    Completable markPopupDisplayed(@Body SuitableOrderPopupId dto);

    @POST("reject-suitable-order")
    Completable rejectSuitableOrder(@Body SuitableOrderPopupId dto);
}
