/*
 * Gson maps a check-in issue's JSON onto this class; every field is nullable, so absent keys
 * become null.
 */
package app.delivery.dto

import com.google.gson.annotations.SerializedName

data class CheckinIssueDto(
        @SerializedName(value = "checkin_issue_id") val id: Int?,
        @SerializedName(value = "local_name") val name: String?,
        @SerializedName(value = "delivery_failed_allowed_fields") val allowedFields: List<String>?
)
