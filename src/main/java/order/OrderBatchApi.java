package order;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoint of one order batch's details.
 */
public interface OrderBatchApi {
    @GET("order-batch")
    Single<OrderBatchResponse> queryOrderBatch(@Query("order_batch_id") long orderBatchId);
}
