/*
 * Builds the optional distance caption shown for an address, reading the shared application
 * context, client config and local distance formatter on each call. buildDistanceText first
 * decides whether config allows distance display and then picks one distance source in a fixed
 * priority. Only when that branch is not taken does it fall back to getSubwayDistanceText, which
 * formats the walking distance to the nearest station.
 */
package com.zenberel.delivery.ui.orders

import appconfig.AppConfigProvider
import distance.DistanceFormatters
import app.core.BaseApplication
import ru.mibetec.model.order.local.Address
import vn.mibetec.R

fun Address.buildDistanceText(allowCourierDistance: Boolean): String? {
    val context = BaseApplication.context
    val config = AppConfigProvider.instance().clientConfig
    val distanceFormatter = DistanceFormatters.localFormatter

    return when {
        // Distances are shown if the config always allows them, if the auto-only flag is set and
        // the caller passes true, or if a previous-point walking distance exists; once this branch
        // is entered, an address with no distances yields null and the subway text is not tried.
        config.isDistanceFromCourierOrPreviousPointVisible || (config.isDistanceFromCourierOrPreviousPointVisibleOnlyAuto && allowCourierDistance) || previousPointWalkingDistanceMeters != null -> {
            when {
                // Courier distance takes priority over the walking and point distances below.
                courierDistance != null -> context.getString(
                    R.string.from_person_to_address,
                    distanceFormatter.formatDistance(
                        context,
                        courierDistance!!.toInt(),
                        true
                    )
                )
                previousPointWalkingDistanceMeters != null -> context.getString(
                    R.string.from_prev_address_to_address,
                    distanceFormatter.formatDistance(
                        context,
                        previousPointWalkingDistanceMeters!!.toInt(),
                        false
                    )
                )
                // The straight point distance is the last choice and shares the previous-address
                // caption with the walking distance.
                pointDistance != null -> context.getString(
                    R.string.from_prev_address_to_address,
                    distanceFormatter.formatDistance(
                        context,
                        pointDistance!!.toInt(),
                        true
                    )
                )
                else -> null
            }
        }
        hasSubwayInformation() -> getSubwayDistanceText()
        else -> null
    }
}

private fun Address.getSubwayDistanceText(): String? {
    val context = BaseApplication.context

    // The when covers all three station types, and each picks its own caption template.
    val resource = when(trainStationType) {
        Address.TrainStationType.SUBWAY -> context.getString(R.string.distance_from_subway)
        Address.TrainStationType.RAILWAY -> context.getString(R.string.distance_from_railway)
        Address.TrainStationType.OVERGROUND -> context.getString(R.string.distance_from_overground)
    }

    // Если определён пеший маршрут, то показываем длину пешего маршрута
    return if (subwayWalkDistance > 0) {
        String.format(
            resource,
            DistanceFormatters.localFormatter.formatDistance(
                context,
                subwayWalkDistance,
                true
            )
        )
    } else {
        // A walking distance of zero or below gives no caption, even when a station type is set.
        null
    }
}
