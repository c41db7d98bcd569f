package api;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import ru.mibetec.model.courier.local.models.CourierWithRelations;

/**
 * The courier signed in under a session of an earlier build of the app.
 */
public interface LegacyUserApi {

    @GET("courier")
    Single<CourierWithRelations> loadLegacyUser(@Header("X-DV-Session") String session, @Query("device_id") String deviceId);
}
