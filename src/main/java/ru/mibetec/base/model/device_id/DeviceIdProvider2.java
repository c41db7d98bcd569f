package ru.mibetec.base.model.device_id;

/**
 * The device's id that the app sends to the server, as a SHA-256 hash.
 */
public interface DeviceIdProvider2 {
    String getDeviceId();
}
