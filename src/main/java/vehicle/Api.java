package vehicle;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * Endpoint of the vehicle types and models a courier can choose from.
 */
public interface Api {
    @GET("vehicle-types")
    Single<VehicleTypesResponse> queryVehicleTypes();
}
