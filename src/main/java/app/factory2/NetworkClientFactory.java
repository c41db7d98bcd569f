/*
 * Dagger factory that supplies a DeviceInfoContract. It pulls a context, push token store, device
 * id provider and API builder from their providers and passes them to
 * ServiceFactory.createPushService. Nothing is cached here: each get call asks every provider
 * again and calls createPushService again.
 */
package app.factory2;

import android.content.Context;

import app.network.ApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import deviceinfo.DeviceInfoContract;

import javax.inject.Provider;
import push.token.di.PushTokenStore;

import ru.mibetec.base.model.device_id.DeviceIdProvider2;

public final class NetworkClientFactory implements Factory<DeviceInfoContract> {
	private final ServiceFactory serviceFactory;
	private final Provider<Context> contextProvider;
	private final Provider<PushTokenStore> pushTokenProviderProvider;
	private final Provider<DeviceIdProvider2> deviceIdProviderProvider;
	private final Provider<ApiBuilder> apiBuilderProvider;

	public NetworkClientFactory(ServiceFactory serviceFactory, Provider<Context> contextProvider, Provider<PushTokenStore> pushTokenProviderProvider, Provider<DeviceIdProvider2> deviceIdProviderProvider, Provider<ApiBuilder> apiBuilderProvider) {
		this.serviceFactory = serviceFactory;
		this.contextProvider = contextProvider;
		this.pushTokenProviderProvider = pushTokenProviderProvider;
		this.deviceIdProviderProvider = deviceIdProviderProvider;
		this.apiBuilderProvider = apiBuilderProvider;
	}

	public static NetworkClientFactory create(ServiceFactory serviceFactory, Provider<Context> contextProvider, Provider<PushTokenStore> pushTokenProviderProvider, Provider<DeviceIdProvider2> deviceIdProviderProvider, Provider<ApiBuilder> apiBuilderProvider) {
		return new NetworkClientFactory(serviceFactory, contextProvider, pushTokenProviderProvider, deviceIdProviderProvider, apiBuilderProvider);
	}

	/**
	 * Static entry point usable without a factory instance. checkNotNullFromProvides throws
	 * NullPointerException when createPushService returns null.
	 */
	public static DeviceInfoContract proxyProvideClient(ServiceFactory instance, Context context, PushTokenStore pushTokenProvider, DeviceIdProvider2 deviceIdProvider, ApiBuilder apiBuilder) {
		return Preconditions.checkNotNullFromProvides(instance.createPushService(context, pushTokenProvider, deviceIdProvider, apiBuilder));
	}

	@Override
	public DeviceInfoContract get() {
		// The provider order must match the proxyProvideClient parameters: context, push token
		// store, device id provider, API builder.
		return proxyProvideClient(serviceFactory, contextProvider.get(), pushTokenProviderProvider.get(), deviceIdProviderProvider.get(), apiBuilderProvider.get());
	}
}
