/*
 * Builds two device services by handing each method's arguments straight to a constructor and
 * returning the result as its interface type. The factory keeps no state, so every call makes a
 * new instance and imposes no call order.
 */
package app.factory2

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.telephony.TelephonyManager
import appconfig.AppConfigRepository
import clock.TimeProvider
import deviceinfo.DeviceInfoContract
import deviceinfo.DeviceInfoProvider
import app.network.ApiBuilder
import push.token.di.PushTokenStore
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import device.signal.DeviceStateLogProvider
import device.signal.SignalStateTracker

class ServiceFactory {

    /**
     * Returns a new DeviceInfoProvider typed as DeviceInfoContract, wired with the context, push
     * token store, device id provider and API builder.
     */
    fun createPushService(
            context: Context,
            pushTokenProvider: PushTokenStore,
            deviceIdProvider: DeviceIdProvider2,
            apiBuilder: ApiBuilder
    ): DeviceInfoContract =
            DeviceInfoProvider(context, pushTokenProvider, deviceIdProvider, apiBuilder)

    /**
     * Returns a new SignalStateTracker typed as DeviceStateLogProvider, passing config, clock,
     * context, handler and the telephony and Wi-Fi managers in the same order.
     */
    fun createConnectivityMonitor(
            appConfigProviderContract: AppConfigRepository,
            clock: TimeProvider,
            context: Context,
            handler: Handler,
            telephony: TelephonyManager,
            wifi: WifiManager
    ): DeviceStateLogProvider =
            SignalStateTracker(
                    appConfigProviderContract,
                    clock,
                    context,
                    handler,
                    telephony,
                    wifi
            )
}
