/*
 * Converts a Gson station entry into a local Place, failing with NullPointerException when the id
 * or name is null.
 */
package timeslot2

import com.zenberel.delivery.model.timeslots.local.Place

fun QueryPlacesResponse.Place.toLocalPlace(): Place {
    return Place(
        subwayStationId!!,
        name!!,
        color
    )
}
