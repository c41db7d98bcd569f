package available.items;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The older order list endpoints; their bodies are read as raw JSON.
 */
public interface LegacyOrderListApi {
    @GET("available-orders")
    Single<ResponseBody> queryAvailableOrders(@Query("update_context") String updateContext, @Query("limit") int limit);

    @GET("active-orders")
    Single<ResponseBody> queryActiveOrders(@Query("limit") int limit);

    @GET("completed-orders")
    Single<ResponseBody> queryCompletedOrders(@Query("cursor") String cursor, @Query("limit") int limit);
}
