/*
 * A snapshot of battery and signal readings, together with the time they were taken.
 */
package com.zenberel.delivery.model.device.state

import org.joda.time.DateTime

data class DeviceState(
    val battery: Battery,
    val signal: Signal,
    val timestamp: DateTime
) {

    // The timestamp is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeviceState
        return battery == other.battery && signal == other.signal
    }

    /**
     * Kept consistent with equals by hashing only battery and signal, so two states that differ
     * only in timestamp hash alike.
     */
    override fun hashCode(): Int {
        return battery.hashCode() * 31 + signal.hashCode()
    }

    data class Signal(
        val level: Int,
        val source: Source,
    ) {

        enum class Source {
            CELL, WIFI, UNKNOWN
        }

    }

    data class Battery(
        val level: Int,
    )

}
