/*
 * Retrofit calls that post a request body to add, edit or delete a courier's vehicle; each
 * Completable carries no response data.
 */
package vehicle;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The courier's vehicles: add, edit, delete.
 */
public interface VehicleApi extends Api {

    @POST("add-vehicle")
    Completable add(@Body AddVehicleReq request);

    @POST("edit-vehicle")
    Completable edit(@Body EditVehicleReq request);

    @POST("delete-vehicle")
    Completable deleteVehicleById(@Body VehicleIdReq request);
}
