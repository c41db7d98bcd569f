package app.device;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The permissions the app holds on the courier's device.
 */
public interface SetApplicationPermissionsApi {

    @POST("set-application-permissions")
    Completable setApplicationPermissions(@Body DeviceTrackingRequest request);
}
