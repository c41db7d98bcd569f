/*
 * Declares what vehicle screens need: the vehicle types with their network resource, the courier
 * transport types, and Rx calls to save, delete and fetch a vehicle's image. vehicles and
 * transportTypes delegate to vehicleTypes and getCourierTransportTypes.
 */
package app.vehicle

import android.graphics.Bitmap
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleType
import ru.mibetec.model.vehicle.local.VehicleTypeListNetworkResource

interface VehicleProvider {
    val vehicleTypeListNetworkResource: VehicleTypeListNetworkResource

    val vehicleTypes: List<VehicleType>

    /** The same types under the name most callers use. */
    val vehicles: List<VehicleType>
        get() = vehicleTypes

    fun getCourierTransportTypes(): List<CourierTransportType>

    /** The courier transport types, as callers name them. */
    val transportTypes: List<CourierTransportType>
        get() = getCourierTransportTypes()

    /**
     * plate is the only non-nullable argument, so every save needs one; the other fields and the
     * image may be null.
     */
    fun saveVehicle(id: String?, type: String?, volume: String?, tonnage: String?, plate: String, region: String?, color: String?, comment: String?, image: Bitmap?): Completable

    fun deleteVehicle(id: String): Completable

    fun downloadImage(id: String): Single<Bitmap>
}
