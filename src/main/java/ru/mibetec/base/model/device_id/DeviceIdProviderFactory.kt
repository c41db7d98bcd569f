package ru.mibetec.base.model.device_id

import android.app.Application

class DeviceIdProviderFactory {

    /**
     * Creates a device id instance. Use it only at Application class
     */
    fun createDeviceIdSource(application: Application): DeviceIdProvider2 {
        // Each call replaces the instance that getProvider returns.
        return DeviceIdProvider(application)
    }
}
