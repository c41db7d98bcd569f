package ru.mibetec.model.vehicle.local

/**
 * A vehicle model the courier can pick: one from the server's list or one the courier typed in.
 */
interface VehicleItem {
    fun getName(): String?

    fun getTonnage(): Int?

    fun getVolume(): String?
}
