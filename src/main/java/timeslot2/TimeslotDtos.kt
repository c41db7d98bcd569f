/*
 * Gson request and response shapes for timeslots: the wrapper around one slot, the body that
 * confirms a booking, and the lists of geo key points and tags.
 */
package timeslot2

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.contract.model.dto.TimeslotDto

/** Gson bodies of [TimeslotsApi] and [TagsApi]; every field is nullable because Gson fills it. */
class TimeslotResponse(
    @SerializedName("time_slot") val timeSlotDto: TimeslotDto
)

/**
 * bookingId is private, yet Gson still serializes it by reflection as booking_id.
 */
class ConfirmBookingRequest(
    @SerializedName("booking_id") private val bookingId: Long
)

class GeoKeyPointsResponse(
    @SerializedName("geo_keypoints") val points: List<GeoKeyPointDto>?
)

class GeoKeyPointDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
)

class TagsResponse(
    @SerializedName("tags") val tags: List<TagDto>?
)

class TagDto(
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("description") val description: String?
)
