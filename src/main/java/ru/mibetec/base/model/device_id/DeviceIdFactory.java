/*
 * Dagger factory for the device id source. Each get passes the application from its provider to
 * the factory's createDeviceIdSource. The static provideDeviceId does the same work without a
 * factory instance and throws instead of returning null.
 */
package ru.mibetec.base.model.device_id;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceIdFactory implements Factory<DeviceIdProvider2> {
    private final DeviceIdProviderFactory factory;

    private final Provider<Application> application;

    public DeviceIdFactory(DeviceIdProviderFactory factory, Provider<Application> application) {
        this.factory = factory;
        this.application = application;
    }

    @Override
    public DeviceIdProvider2 get() {
        return provideDeviceId(factory, application.get());
    }

    public static DeviceIdFactory create(DeviceIdProviderFactory factory,
                                         Provider<Application> application) {
        return new DeviceIdFactory(factory, application);
    }

    public static DeviceIdProvider2 provideDeviceId(
            DeviceIdProviderFactory instance, Application application) {
        return Preconditions.checkNotNullFromProvides(instance.createDeviceIdSource(application));
    }
}
