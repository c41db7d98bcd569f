/*
 * Dagger factory that supplies a DeviceStateLogProvider. It pulls an app config repository, time
 * provider, context, Handler, TelephonyManager and WifiManager from their providers and hands them
 * to ServiceFactory.createConnectivityMonitor. No instance is cached here: every get call resolves
 * all six providers and calls createConnectivityMonitor anew.
 */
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
public final class TelemetryFactory implements Factory<DeviceStateLogProvider> {
	private final ServiceFactory serviceFactory;
	private final Provider<AppConfigRepository> appConfigProviderContractProvider;
	private final Provider<TimeProvider> clockProvider;
	private final Provider<Context> contextProvider;
	private final Provider<Handler> handlerProvider;
	private final Provider<TelephonyManager> telephonyProvider;
	private final Provider<WifiManager> wifiProvider;

	public TelemetryFactory(ServiceFactory serviceFactory, Provider<AppConfigRepository> appConfigProviderContractProvider, Provider<TimeProvider> clockProvider, Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<TelephonyManager> telephonyProvider, Provider<WifiManager> wifiProvider) {
		this.serviceFactory = serviceFactory;
		this.appConfigProviderContractProvider = appConfigProviderContractProvider;
		this.clockProvider = clockProvider;
		this.contextProvider = contextProvider;
		this.handlerProvider = handlerProvider;
		this.telephonyProvider = telephonyProvider;
		this.wifiProvider = wifiProvider;
	}

	public static TelemetryFactory create(ServiceFactory serviceFactory, Provider<AppConfigRepository> appConfigProviderContractProvider, Provider<TimeProvider> clockProvider, Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<TelephonyManager> telephonyProvider, Provider<WifiManager> wifiProvider) {
		return new TelemetryFactory(serviceFactory, appConfigProviderContractProvider, clockProvider, contextProvider, handlerProvider, telephonyProvider, wifiProvider);
	}

	/**
	 * Static entry point usable without a factory. A null result from createConnectivityMonitor
	 * makes checkNotNullFromProvides throw NullPointerException instead of being injected.
	 */
	public static DeviceStateLogProvider proxyProvideTelemetry(ServiceFactory instance, AppConfigRepository appConfigProviderContract, TimeProvider clock, Context context, Handler handler, TelephonyManager telephony, WifiManager wifi) {
		return Preconditions.checkNotNullFromProvides(instance.createConnectivityMonitor(appConfigProviderContract, clock, context, handler, telephony, wifi));
	}

	@Override
	public DeviceStateLogProvider get() {
		// Resolves the providers in parameter order: config, clock, context, handler, telephony,
		// wifi.
		return proxyProvideTelemetry(serviceFactory, appConfigProviderContractProvider.get(), clockProvider.get(), contextProvider.get(), handlerProvider.get(), telephonyProvider.get(), wifiProvider.get());
	}
}
