/*
 * Serializable description of a courier transport option: a numeric code, a display name and the
 * vehicle tags it carries.
 */
package ru.mibetec.model.vehicle.local

import java.io.Serializable

data class CourierTransportType(
    val code: Int,
    val name: String,
    val tags: List<VehicleTag>
) :
    Serializable {

    fun isWalkType(): Boolean {
        return tags.contains(VehicleTag.WALK)
    }

    val isVehicleRequired: Boolean = code == 3 // для кода 3 требуется транспорт
}
