/*
 * Retrofit endpoints for abandoning an order. request-order-abandon emits an AbandonResult,
 * abandon-order only signals completion or failure, and order-abandon-reasons returns a plain Call
 * that the caller must execute or enqueue.
 */
package abandon;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import orderevents.OrderIdPayload;

import retrofit2.Call;

public interface OrderAbandonApi {
    @POST("request-order-abandon")
    Single<AbandonResult> requestOrderAbandon(@retrofit2.http.Body OrderIdPayload payload);

    @POST("abandon-order")
    io.reactivex.Completable abandon(@retrofit2.http.Body OrderCancelRequest request);

    @GET("order-abandon-reasons")
    Call<AbandonReasonsResponse> getAbandonReasons(@Query("order_id") String orderId);
}
