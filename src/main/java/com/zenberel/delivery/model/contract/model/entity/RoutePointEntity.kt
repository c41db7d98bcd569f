/*
 * Holds one route point of a contract as a domain value. The Factory companion builds it from a
 * RoutePointDto, parsing date-time strings with Joda and BigDecimal, and filling defaults where
 * the DTO leaves the amount or the visibility flag empty.
 */
package com.zenberel.delivery.model.contract.model.entity

import contract.dto.RoutePointDto
import java.math.BigDecimal
import org.joda.time.DateTime

data class RoutePointEntity(
    val pointId: Int,
    val orderId: Int,
    var parentId: Int? = null,
    val address: String?,
    val subwayStationName: String?,
    val subwayStationColor: String?,
    val estimatedArrivalDatetime: DateTime?,
    val estimatedLateArrivalDatetime: DateTime?,
    val estimatedVisitedDatetime: DateTime?,
    val executionStatus: ExecutionStatus?,
    val compositePayAmount: BigDecimal,
    val isTimeHidden: Boolean
) {

    companion object Factory {
        /**
         * Throws through !! if pointId or orderId is null. Other missing DTO fields map to null,
         * and parentId is never set here, so it starts as null.
         */
        fun fromPointDto(pointDto: RoutePointDto): RoutePointEntity {
            return RoutePointEntity(
                pointId = pointDto.pointId!!,
                orderId = pointDto.orderId!!,
                address = pointDto.address,
                subwayStationName = pointDto.subwayStationName,
                subwayStationColor = pointDto.subwayStationColor,
                estimatedArrivalDatetime = pointDto.estimatedArrivalDatetime?.let { DateTime.parse(it) },
                estimatedLateArrivalDatetime = pointDto.estimatedLateArrivalDatetime?.let { DateTime.parse(it) },
                estimatedVisitedDatetime = pointDto.estimatedVisitedDatetime?.let { DateTime.parse(it) },
                executionStatus = pointDto.executionStatus?.let { ExecutionStatus.fromString(it) },
                compositePayAmount = pointDto.compositePayAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
                isTimeHidden = pointDto.isTimeHidden ?: true
            )
        }
    }
}
