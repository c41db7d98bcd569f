/*
 * Room result holder: the type columns are embedded, and Room fills models with every
 * vehicle_model row whose typeId equals the type's id.
 */
package ru.mibetec.model.vehicle.local

import androidx.room.Embedded
import androidx.room.Relation

// A vehicle type together with its models.
class VehicleTypeRecord {
    @Embedded
    private var vehicleType: VehicleType? = null

    @Relation(
        parentColumn = "id",
        entityColumn = "typeId"
    )
    /**
     * Starts empty, so getModels never returns null before Room sets it.
     */
    private var models: MutableList<VehicleModel> = ArrayList()

    fun getModels(): List<VehicleModel> {
        return models
    }

    fun getVehicleType(): VehicleType? {
        return vehicleType
    }

    fun setModels(models: MutableList<VehicleModel>) {
        this.models = models
    }

    fun setVehicleType(vehicleType: VehicleType?) {
        this.vehicleType = vehicleType
    }
}
