package available.items;

import availableitems.AvailableItemsNetworkApi;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Notes that the courier has looked at an item of the order list.
 */
public interface NewApi extends AvailableItemsNetworkApi {

    @POST("log-object-view")
    Completable logOrderListItemView(@Body LogObjectViewRequest request);
}
