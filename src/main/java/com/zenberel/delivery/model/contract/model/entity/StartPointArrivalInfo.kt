/*
 * Maps an arrival-info DTO into a value whose address, coordinates, return flag and expected
 * arrival time are all non-null.
 */
package com.zenberel.delivery.model.contract.model.entity

import contract.dto.ContractDto
import org.joda.time.DateTime
import ru.mibetec.base.model.location.GeoPoint

data class StartPointArrivalInfo(
    val address: String,
    val point: GeoPoint,
    val color: String?,
    val hasCourierReturned: Boolean,
    val expectedArrivalDateTime: DateTime
) {

    /**
     * Throws if address, latitude, longitude or expected arrival time is null. A null return flag
     * becomes false.
     */
    constructor(dto: ContractDto.ArrivalInfoDto) : this(
        dto.address!!,
        GeoPoint(dto.latitude!!, dto.longitude!!),
        dto.subwayLineColor,
        dto.hasCourierReturned ?: false,
        DateTime(dto.expectedArrivalDatetime!!)
    )

}
