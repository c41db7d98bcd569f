/*
 * Gson shape of a time-slot calendar response: the days, an optional visibility-days count, and an
 * optional rules title and link.
 */
package app.timeslot.dto

import com.google.gson.annotations.SerializedName

data class TimeSlotCalendarRes(
		@SerializedName(value = "days") val days: List<TimeSlotDayDto>,
		@SerializedName(value = "time_slot_visibility_days_count") val timeSlotVisibilityDaysCount: Int?,
		@SerializedName(value = "general_rules_title") val generalRulesTitle: String?,
		@SerializedName(value = "general_rules_url") val generalRulesUrl: String?
)
