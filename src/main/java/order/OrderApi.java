/*
 * Adds the batch actions and both batch lists to OrderBatchApi's single-batch query. Each Single
 * or Completable sends its request when it is subscribed.
 */
package order;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of the actions on order batches: take, abandon, the abandon reasons, and the view log.
 */
public interface OrderApi extends OrderBatchApi {
    @GET("order-batch-abandon-reasons")
    Single<AbandonOrderBatchReasonsResponse> queryOrderBatchAbandonReasons(@Query("order_batch_id") long orderBatchId);

    @POST("log-order-batch-view")
    Completable logOrderBatchView(@Body LogOrderBatchViewRequest request);

    @POST("abandon-order-batch")
    Completable abandonOrderBatch(@Body AbandonOrderBatchRequest request);

    /**
     * Sent as the update_context query; Retrofit leaves the parameter out when it is null.
     */
    @GET("available-order-batches")
    Single<OrderBatchListResponse> queryAvailableOrderBatches(@Query("update_context") String updateContext);

    @GET("active-order-batches")
    Single<OrderBatchListResponse> queryActiveOrderBatches();

    /**
     * The returned batch may be null when the response has no order_batch key.
     */
    @POST("accept-order-batch")
    Single<AcceptOrderBatchResponse> acceptOrderBatch(@Body AcceptOrderBatchRequest request);
}
