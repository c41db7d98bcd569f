/*
 * Posts a DeviceInfoDto as the body of update-device-info and emits the parsed DeviceInfoResponse.
 */
package deviceinfo2;

import io.reactivex.Single;
import retrofit2.http.POST;
public interface DeviceInfoApi {

    @POST("update-device-info")
    Single<DeviceInfoResponse> submitDeviceInfo(@retrofit2.http.Body DeviceInfoDto request);

}
