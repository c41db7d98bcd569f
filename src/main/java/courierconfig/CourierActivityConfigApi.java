package courierconfig;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * Endpoint of the courier's location tracking settings.
 */
public interface CourierActivityConfigApi {
    @GET("courier-activity-config")
    Single<CourierActivityConfigResponse> queryCourierActivityConfig();
}
