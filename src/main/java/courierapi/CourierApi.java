package courierapi;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import ru.mibetec.model.courier.local.models.CourierWithRelations;

/**
 * The signed-in courier's profile, read as the courier with its relations.
 */
public interface CourierApi {

    @GET("courier")
    Call<CourierWithRelations> load(@Query("device_id") String deviceId);

    @POST("change-is-working")
    Single<CourierWithRelations> changeIsWorking(@Body IsWorkingRequest request);
}
