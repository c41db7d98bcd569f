package app.factory2;

import android.content.Context;

import app.network.ApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import deviceinfo.DeviceInfoContract;

import javax.inject.Provider;
import push.token.di.PushTokenStore;

import ru.mibetec.base.model.device_id.DeviceIdProvider2;

/**
 * Resolves all four providers on every get() and caches nothing, so the scope is whatever the
 * providers and serviceFactory give.
 */
public final class NetworkClientFactory implements Factory<DeviceInfoContract> {
	private final ServiceFactory serviceFactory;
	private final Provider<Context> context;
	private final Provider<PushTokenStore> pushTokenStore;
	private final Provider<DeviceIdProvider2> deviceIdProvider;
	private final Provider<ApiBuilder> apiBuilder;

	public NetworkClientFactory(ServiceFactory serviceFactory, Provider<Context> context, Provider<PushTokenStore> pushTokenStore, Provider<DeviceIdProvider2> deviceIdProvider, Provider<ApiBuilder> apiBuilder) {
		this.serviceFactory = serviceFactory;
		this.context = context;
		this.pushTokenStore = pushTokenStore;
		this.deviceIdProvider = deviceIdProvider;
		this.apiBuilder = apiBuilder;
	}

	public static NetworkClientFactory create(ServiceFactory arg1, Provider<Context> arg2, Provider<PushTokenStore> arg3, Provider<DeviceIdProvider2> arg4, Provider<ApiBuilder> arg5) {
		return new NetworkClientFactory(arg1, arg2, arg3, arg4, arg5);
	}

	/**
	 * Static path for callers that already hold the dependencies; the DeviceInfoContract comes
	 * from serviceFactory.createPushService.
	 */
	public static DeviceInfoContract proxyProvideClient(ServiceFactory instance, Context context, PushTokenStore pushTokenStore, DeviceIdProvider2 deviceIdProvider2, ApiBuilder apiBuilder) {
		return Preconditions.checkNotNullFromProvides(instance.createPushService(context, pushTokenStore, deviceIdProvider2, apiBuilder));
	}

	@Override
	public DeviceInfoContract get() {
		// Providers are resolved in the order the parameters are declared.
		return proxyProvideClient(serviceFactory, context.get(), pushTokenStore.get(), deviceIdProvider.get(), apiBuilder.get());
	}
}
