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

import pl.a_2;

/**
 * Resolves all six providers on every get() and caches nothing; the DeviceStateLogProvider comes
 * from serviceFactory.createConnectivityMonitor.
 */
public final class TelemetryFactory implements Factory<DeviceStateLogProvider> {
	private final ServiceFactory serviceFactory;
	private final a_2<AppConfigRepository> appConfigRepository;
	private final a_2<TimeProvider> timeProvider;
	private final a_2<Context> context;
	private final a_2<Handler> handler;
	private final a_2<TelephonyManager> telephonyManager;
	private final a_2<WifiManager> wifiManager;

	/**
	 * The handler is kept under the name handler, although the constructor parameter is called
	 * uiHandler.
	 */
	public TelemetryFactory(ServiceFactory serviceFactory, a_2<AppConfigRepository> appConfigRepository, a_2<TimeProvider> timeProvider, a_2<Context> context, a_2<Handler> uiHandler, a_2<TelephonyManager> telephonyManager, a_2<WifiManager> wifiManager) {
		this.serviceFactory = serviceFactory;
		this.appConfigRepository = appConfigRepository;
		this.timeProvider = timeProvider;
		this.context = context;
		this.handler = uiHandler;
		this.telephonyManager = telephonyManager;
		this.wifiManager = wifiManager;
	}

	public static TelemetryFactory create(ServiceFactory arg1, a_2<AppConfigRepository> arg2, a_2<TimeProvider> arg3, a_2<Context> arg4, a_2<Handler> arg5, a_2<TelephonyManager> arg6, a_2<WifiManager> arg7) {
		return new TelemetryFactory(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	public static DeviceStateLogProvider proxyProvideTelemetry(ServiceFactory instance, AppConfigRepository appConfigRepository2, TimeProvider timeProvider2, Context context2, Handler handler2, TelephonyManager telephonyManager, WifiManager wifiManager) {
		return Preconditions.e(instance.createConnectivityMonitor(appConfigRepository2, timeProvider2, context2, handler2, telephonyManager, wifiManager));
	}

	@Override
	public DeviceStateLogProvider get() {
		// Arguments must follow proxyProvideTelemetry's parameter order: config, time, context,
		// handler, telephony manager, then wifi manager.
		return proxyProvideTelemetry(serviceFactory, appConfigRepository.get(), timeProvider.get(), context.get(), handler.get(), telephonyManager.get(), wifiManager.get());
	}
}
