/*
 * Gson shape of one calendar day. Every field is nullable because the JSON may omit it, and the
 * mapper fills in defaults.
 */
package app.timeslot.dto

import com.google.gson.annotations.SerializedName
import contract.ContractSummaryDto
import timeslot2.ShortTimeSlotDto

data class TimeSlotDayDto(
		@SerializedName(value = "date") val date: String?,
		@SerializedName(value = "booked_time_slots") val bookedTimeSlots: List<ShortTimeSlotDto>?,
		@SerializedName(value = "contracts") val contracts: List<ContractSummaryDto>?,
		@SerializedName(value = "available_time_slots_count") val availableTimeSlotsCount: Int?
)
