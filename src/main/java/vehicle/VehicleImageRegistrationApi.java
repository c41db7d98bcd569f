package vehicle;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import ru.mibetec.base.utils.ImageResponse;

/**
 * A vehicle's registration image, its content in Base64.
 */
public interface VehicleImageRegistrationApi {

    @GET("vehicle-registration-image")
    Single<ImageResponse> download(@Query("vehicle_id") String id);
}
