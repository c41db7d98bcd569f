/*
 * Request body for booking time slots, serialized by Gson under snake_case keys, with value-based
 * equality and a readable string form.
 */
package timeslot2

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so outside code can only construct and serialize it. With Gson's
 * default settings a null finished location is left out of the JSON.
 */
class BookTimeslotsRequest(
    @SerializedName("started_location_id")
    private val startedLocationId: Long,
    @SerializedName("finished_location_id")
    private val finishedLocationId: Long?,
    @SerializedName("time_slot_ids")
    private val timeslotIds: List<Long>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookTimeslotsRequest) return false

        if (startedLocationId != other.startedLocationId) return false
        if (finishedLocationId != other.finishedLocationId) return false
        // List equality checks elements in order, so ids [1, 2] and [2, 1] make different
        // requests.
        if (timeslotIds != other.timeslotIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startedLocationId.hashCode()
        // A null finish location contributes 0, in line with equals treating two nulls as equal.
        result = 31 * result + (finishedLocationId?.hashCode() ?: 0)
        result = 31 * result + timeslotIds.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels here differ from the property names, such as startLocationId for
        // startedLocationId.
        return "BookTimeslotsRequest(" +
                "startLocationId=$startedLocationId, " +
                "finishLocationId=$finishedLocationId, " +
                "timeslotIds=$timeslotIds" +
                ")"
    }
}
