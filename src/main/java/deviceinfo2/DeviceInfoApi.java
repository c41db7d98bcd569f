package deviceinfo2;

import fl.s_2;

import go.o_2;

public interface DeviceInfoApi {

    /**
     * Submits the device info DTO and maps the reply to DeviceInfoResponse.
     */
    @o_2("update-device-info")
    s_2<DeviceInfoResponse> submitDeviceInfo(@go.a_2 DeviceInfoDto request);

}
