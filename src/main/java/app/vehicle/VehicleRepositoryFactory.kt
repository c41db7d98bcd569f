/*
 * Wires a vehicle repository from shared services: one API client for vehicle data and one for
 * registration images. It also builds a type-list resource on the data API, the database, raw
 * resources and the clock.
 */
package app.vehicle

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import prirono.RawResourceReader
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.vehicle.local.VehicleTypeListNetworkResource
import vehicle.VehicleApi
import vehicle.VehicleImageRegistrationApi

/**
 * Creates instances of vehicle repository
 *
 */
class VehicleRepositoryFactory {

    fun createVehicleRepository(
        apiBuilder: ApiBuilder,
        database: AppDatabase2,
        rawResourceReader: RawResourceReader,
        clock: TimeProvider
    ): VehicleProvider {
        val api = apiBuilder.createApi(VehicleApi::class.java, ApiType.NEW_2_x, tag = "VehicleApi")
        // Registration images go through a client of the LEGACY_1_x API type, while vehicle data
        // uses NEW_2_x. Both clients are built with the same tag.
        val vehicleImageRegistrationApi =
            apiBuilder.createApi(VehicleImageRegistrationApi::class.java, ApiType.LEGACY_1_x, tag = "VehicleApi")
        val vehicleTypeListNetworkResource =
            VehicleTypeListNetworkResource(api, database, rawResourceReader, clock)

        return VehicleRepositoryImpl(
            api,
            vehicleImageRegistrationApi,
            vehicleTypeListNetworkResource
        )
    }

}
