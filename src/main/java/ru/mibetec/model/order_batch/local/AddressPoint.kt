package ru.mibetec.model.order_batch.local

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import order.AddressPointDto
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Address

/**
 * A stop of an order batch's route. The batch's table keeps its points as a parcel (AddressPointParcelConverter).
 */
@Parcelize
data class AddressPoint(
    val address: String,
    val status: Status,
    val latitude: Double,
    val longitude: Double,
    val trainStationType: Address.TrainStationType?,
    val subwayStationColor: Int?,
    val subwayStationName: String?,
    val time: DateTime?,
    val addressIds: List<String>
) : Parcelable {
    enum class Status {
        PLANNED,
        ACTIVE,
        COMPLETED
    }

    /**
     * Throws if the address, status or coordinates are missing; the status must name one of Status,
     * ignoring case. The server sends the line colour as hex without the leading '#'.
     */
    constructor(dto: AddressPointDto) : this(
        address = dto.address!!,
        status = Status.values().first { it.name.equals(dto.status, ignoreCase = true) },
        latitude = dto.latitude!!.toDouble(),
        longitude = dto.longitude!!.toDouble(),
        trainStationType = dto.trainStationType?.let { Address.TrainStationType.fromString(it) },
        subwayStationColor = dto.subwayStationColor?.let { Color.parseColor("#$it") },
        subwayStationName = dto.subwayStationName,
        time = dto.time?.let(::DateTime),
        addressIds = dto.addressIds.orEmpty()
    )
}
