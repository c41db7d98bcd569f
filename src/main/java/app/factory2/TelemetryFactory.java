package app.factory2;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import device.signal.DeviceStateLogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
/**
 * Resolves all six providers on every get() and caches nothing; the DeviceStateLogProvider comes
 * from serviceFactory.createConnectivityMonitor.
 */
public final class TelemetryFactory implements Factory<DeviceStateLogProvider> {
	private final ServiceFactory serviceFactory;
	private final Provider<AppConfigRepository> appConfigRepository;
	private final Provider<TimeProvider> timeProvider;
	private final Provider<Context> context;
	private final Provider<Handler> handler;
	private final Provider<TelephonyManager> telephonyManager;
	private final Provider<WifiManager> wifiManager;

	/**
	 * The handler is kept under the name handler, although the constructor parameter is called
	 * uiHandler.
	 */
	public TelemetryFactory(ServiceFactory serviceFactory, Provider<AppConfigRepository> appConfigRepository, Provider<TimeProvider> timeProvider, Provider<Context> context, Provider<Handler> uiHandler, Provider<TelephonyManager> telephonyManager, Provider<WifiManager> wifiManager) {
		this.serviceFactory = serviceFactory;
		this.appConfigRepository = appConfigRepository;
		this.timeProvider = timeProvider;
		this.context = context;
		this.handler = uiHandler;
		this.telephonyManager = telephonyManager;
		this.wifiManager = wifiManager;
	}

	public static TelemetryFactory create(ServiceFactory arg1, Provider<AppConfigRepository> arg2, Provider<TimeProvider> arg3, Provider<Context> arg4, Provider<Handler> arg5, Provider<TelephonyManager> arg6, Provider<WifiManager> arg7) {
		return new TelemetryFactory(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	public static DeviceStateLogProvider proxyProvideTelemetry(ServiceFactory instance, AppConfigRepository appConfigRepository2, TimeProvider timeProvider2, Context context2, Handler handler2, TelephonyManager telephonyManager, WifiManager wifiManager) {
		return Preconditions.checkNotNullFromProvides(instance.createConnectivityMonitor(appConfigRepository2, timeProvider2, context2, handler2, telephonyManager, wifiManager));
	}

	@Override
	public DeviceStateLogProvider get() {
		// Arguments must follow proxyProvideTelemetry's parameter order: config, time, context,
		// handler, telephony manager, then wifi manager.
		return proxyProvideTelemetry(serviceFactory, appConfigRepository.get(), timeProvider.get(), context.get(), handler.get(), telephonyManager.get(), wifiManager.get());
	}
}
