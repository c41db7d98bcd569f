/*
 * Backs vehicle operations with network calls. The transport type list is read from a cached type
 * tree, and saving picks add or edit by whether an id exists. Registration images go up as Base64
 * inside the save request and come down as Base64 that is decoded into bitmaps.
 */
package app.vehicle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.utils.toBase64
import ru.mibetec.base.utils.ImageResponse
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleType
import ru.mibetec.model.vehicle.local.VehicleTypeListNetworkResource
import vehicle.AddVehicleReq
import vehicle.EditVehicleReq
import vehicle.VehicleApi
import vehicle.VehicleIdReq
import vehicle.VehicleImageRegistrationApi

/**
 * Repository for dealing with vehicle
 *
 */
class VehicleRepositoryImpl(
    private val api: VehicleApi,
    private val vehicleImageRegistrationApi: VehicleImageRegistrationApi,
    override val vehicleTypeListNetworkResource: VehicleTypeListNetworkResource
) :
    VehicleProvider {

    /**
     * [VehicleType]'s currently held by [vehicleTypeListNetworkResource], or an empty list.
     */
    override val vehicleTypes: List<VehicleType>
        get() = vehicleTypeListNetworkResource.slots.orEmpty()

    override fun getCourierTransportTypes(): List<CourierTransportType> {
        // Blocks the calling thread until the resource emits a snapshot that has data, so this
        // must not run where blocking is forbidden. An error, or completion before such a
        // snapshot, is thrown from blockingGet.
        val slots = vehicleTypeListNetworkResource.observe()
            .filter { it.snapshotData != null }
            .firstOrError()
            .blockingGet()
            .snapshotData!!

        val types: MutableList<VehicleType> = mutableListOf()
        slots.forEach { slot ->
            types.addAll(slot.flattenTypes())
        }

        // Only transport types are kept, ordered by their sort order. sortedBy is stable, so types
        // with equal orders keep their depth-first tree order.
        val transportTypes = types.filter(VehicleType::isTransportType)
        val sortedTypes = transportTypes.sortedBy { it.getSortOrder() }

        val courierTransportTypes = sortedTypes.map {
            CourierTransportType(
                it.getId(),
                it.getName(),
                it.getTags()
            )
        }

        return courierTransportTypes
    }

    override fun saveVehicle(
        id: String?,
        type: String?,
        volume: String?,
        tonnage: String?,
        plate: String,
        region: String?,
        color: String?,
        comment: String?,
        image: Bitmap?
    ): Completable {
        // A null image leaves the Base64 field null in either request.
        val registrationUrl = image?.toBase64()
        // No id means a new vehicle, which goes to add; otherwise the same fields plus the id go
        // to edit.
        return if (id == null) {
            api.add(
                AddVehicleReq(
                    type,
                    volume,
                    tonnage,
                    plate,
                    region,
                    color,
                    comment,
                    registrationUrl
                )
            )
        } else {
            api.edit(
                EditVehicleReq(
                    id,
                    type,
                    volume,
                    tonnage,
                    plate,
                    region,
                    color,
                    comment,
                    registrationUrl
                )
            )
        }
    }

    override fun deleteVehicle(id: String): Completable {
        return api.deleteVehicleById(VehicleIdReq(id))
    }

    override fun downloadImage(id: String): Single<Bitmap> {
        return vehicleImageRegistrationApi.download(id)
            .map { imageResponse ->
                decodeBitmap(imageResponse)
            }
    }

    /**
     * Collects this type and all its descendants depth-first into one shared list, each parent
     * before its children. For example, A with children B (which has child C) and D gives [A, B,
     * C, D].
     */
    private fun VehicleType.flattenTypes(
        result: MutableList<VehicleType> = mutableListOf()
    ): List<VehicleType> {
        result.add(this)
        children.forEach { it.flattenTypes(result) }
        return result
    }

    private fun decodeBitmap(image: ImageResponse): Bitmap {
        // The response data is Base64 text, and the decoded bytes are passed whole to
        // BitmapFactory.
        val imageBytes = Base64.decode(image.data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

}
