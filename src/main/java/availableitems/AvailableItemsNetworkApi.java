package availableitems;

import available.items.AvailableItemsModernResponse;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoint of the available list that mixes single orders and order batches.
 */
public interface AvailableItemsNetworkApi {
    @GET("available-order-list-items")
    Single<AvailableItemsModernResponse> queryAvailableOrderListItems(@Query("update_context") String updateContext);
}
