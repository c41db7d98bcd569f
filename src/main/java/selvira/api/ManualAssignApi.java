package selvira.api;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The courier's route in a contract: an order taken into it by hand, arrival at its start point.
 */
public interface ManualAssignApi {

    @POST("assign-order-manually")
    Completable assignOrderManually(@Body AssignOrderRequest request);

    @POST("arrive-to-start-point")
    Completable arriveToStartPoint(@Body Coordinates coordinates);
}
