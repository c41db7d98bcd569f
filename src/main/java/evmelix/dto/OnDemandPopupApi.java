/*
 * Each Retrofit endpoint posts a request body. Marking the popup as displayed and accepting an
 * order are Completable, so any response body is discarded, while a rejection is parsed into a
 * RejectOrderResponse.
 */
package evmelix.dto;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The courier's answers to an on-demand order offer.
 */
public interface OnDemandPopupApi {

    @POST("mark-order-popup-displayed")
    Completable markPopupDisplayed(@Body MarkPopupDisplayedRequest request);

    @POST("accept-suitable-order")
    Completable acceptOrder(@Body AcceptOrderRequest request);

    @POST("reject-suitable-order")
    Single<RejectOrderResponse> rejectOrder(@Body RejectOrderRequest request);
}
