/*
 * Samples battery level and signal on a handler at the configured polling interval. Each sample is
 * kept as a timestamped snapshot until it is older than the configured TTL. `getStateAt` returns
 * the latest snapshot taken at or before a given time. Wi-Fi takes priority over cellular, and
 * cellular strength comes from the last value the phone-state listener delivered. Polling starts
 * in the constructor and keeps rescheduling itself until `isStopped` is true.
 */
package device.signal

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.device.state.DeviceState
import org.joda.time.DateTime
import ru.mibetec.base.utils.batteryPercent

class SignalStateTracker(
    private val appConfigProviderContract: AppConfigRepository,
    private val clock: TimeProvider,
    private val context: Context,
    private val handler: Handler,
    private val telephony: TelephonyManager,
    private val wifi: WifiManager,
) : DeviceStateLogProvider {
    /**
     * Written by the listener and read on each poll, and it stays null until the first
     * signal-strength callback.
     */
    private var lastSignalStrength: SignalStrength? = null
    private var isStopped = false

    /**
     * Replaced with a new list on every change rather than mutated. Snapshots are appended with
     * `clock.now()`, so the list stays in time order.
     */
    private var states: List<DeviceState> = emptyList()
    //Cellular signal level

    private val signalListener = object : PhoneStateListener() {
        override fun onSignalStrengthsChanged(strength: SignalStrength) {
            lastSignalStrength = strength
        }
    }
    private val pollRunnable = object : Runnable {
        override fun run() {
            // Checked before rescheduling, so once set, the loop ends at its next tick.
            if (isStopped) return
            // The next run is posted before any sampling, so a throw later in this run does not
            // end the polling loop.
            handler.postDelayed(this, appConfigProviderContract.clientConfig.devicePollingInterval.millis)
            val signal = try {
                readCurrentSignal()
            } catch (e: Throwable) {
                // A level of -1 with source `UNKNOWN` marks a failed read.
                DeviceState.Signal(
                    level = -1,
                    source = DeviceState.Signal.Source.UNKNOWN,
                )
            }
            val battery = try {
                DeviceState.Battery(context.batteryPercent())
            } catch (e: Throwable) {
                // A failed battery read is recorded as 100.
                DeviceState.Battery(level = 100)
            }
            recordDeviceState(battery, signal)
        }
    }

    init {
        // The first sample is taken synchronously, before the listener is registered. That sample
        // has no cellular strength, so it falls back to `UNKNOWN` unless Wi-Fi is connected.
        pollRunnable.run()
        telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    private fun recordDeviceState(battery: DeviceState.Battery, signal: DeviceState.Signal) {
        val currentSnapshot = DeviceState(
            battery = battery,
            signal = signal,
            timestamp = clock.now()
        )
        if (states.lastOrNull() == currentSnapshot) {
            // no change
            return
        }
        // Example: with a one-hour TTL and now at 12:00, snapshots at or before 11:00 are dropped,
        // while the new snapshot is kept.
        val retentionLimit = clock.now().minus(appConfigProviderContract.clientConfig.deviceStateTtl)
        states = (states + currentSnapshot).filter { it.timestamp > retentionLimit }
    }


    private fun readCurrentSignal(): DeviceState.Signal {
        val signalStrength = lastSignalStrength
        val wifiInfo = wifi.connectionInfo
        val wifiNetworkId = wifiInfo.networkId
        // A network id of -1 means no Wi-Fi network is connected. `calculateSignalLevel` with 5
        // levels maps RSSI to 0 to 4.
        return if (wifiNetworkId > -1) {
            DeviceState.Signal(
                level = WifiManager.calculateSignalLevel(wifiInfo.rssi, 5),
                source = DeviceState.Signal.Source.WIFI
            )
        } else if (signalStrength != null) {
            // `SignalStrength.getLevel` exists only from API 23, so older devices report the
            // cellular source with an unknown level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val cellularSignalStrength = try {
                    signalStrength.level
                } catch (e: SecurityException) {
                    // ignore
                    -1
                }
                DeviceState.Signal(
                    level = cellularSignalStrength,
                    source = DeviceState.Signal.Source.CELL
                )
            } else {
                DeviceState.Signal(
                    level = -1, // Can't determine
                    source = DeviceState.Signal.Source.CELL
                )
            }
        } else {
            DeviceState.Signal(
                level = -1,
                source = DeviceState.Signal.Source.UNKNOWN
            )
        }
    }

    /**
     * Scans from the newest snapshot back. Example: with snapshots at 10:00 and 10:05, a query for
     * 10:03 returns the 10:00 one. A query for 9:59 gets the fallback, stamped with the current
     * time rather than the query time.
     */
    override fun getStateAt(timestamp: DateTime): DeviceState {
        return states.lastOrNull { it.timestamp <= timestamp }
            ?: DeviceState(
                battery = DeviceState.Battery(level = -1),
                signal = DeviceState.Signal(
                    level = -1,
                    source = DeviceState.Signal.Source.UNKNOWN
                ),
                timestamp = clock.now()
            )
    }
}
