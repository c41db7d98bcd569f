/*
 * Abstract base for consuming a courier together with its relations: handle splits a
 * CourierWithRelations and passes its entity, requisites and vehicles to the three callbacks in
 * that order. Subclasses supply couriers and onStatusCode, and handle never calls onStatusCode.
 */
package courier2

import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.local.models.Requisite
import ru.mibetec.model.courier.local.models.Vehicle

abstract class CourierRelationsHandler {

    abstract val couriers: List<CourierWithRelations>

    open fun handle(courierWithRelations: CourierWithRelations) {
        onCourier(courierWithRelations.entity)
        onRequisites(courierWithRelations.requisites)
        onVehicles(courierWithRelations.vehicles)
    }

    abstract fun onCourier(courier: CourierEntity)
    abstract fun onRequisites(requisites: List<Requisite>)
    abstract fun onVehicles(vehicles: List<Vehicle>)
    abstract fun onStatusCode(statusCode: Int)

}
