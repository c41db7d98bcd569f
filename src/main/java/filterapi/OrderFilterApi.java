/*
 * Reads the courier's filters as a list of OrderFilterDto and saves them back as
 * OrderFilterParams; saving completes without returning data.
 */
package filterapi;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The courier's filters of available orders.
 */
public interface OrderFilterApi {

    @GET("order-filters")
    Single<OrderFiltersResponse> queryOrderFilters();

    @POST("save-order-filters")
    Completable saveOrderFilters(@Body SaveOrderFiltersRequest request);
}
