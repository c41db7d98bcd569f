/*
 * Answers which state the device was in at a given timestamp.
 */
package device.signal

import com.zenberel.delivery.model.device.state.DeviceState
import org.joda.time.DateTime

interface DeviceStateLogProvider {
    fun getStateAt(timestamp: DateTime): DeviceState
}
