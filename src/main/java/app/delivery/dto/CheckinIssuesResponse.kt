/*
 * Server answer listing an address's check-in issues, possibly null.
 */
package app.delivery.dto

import com.google.gson.annotations.SerializedName

data class CheckinIssuesResponse(
    @SerializedName("checkin_issues")
    val checkinIssues: List<CheckinIssueDto>?
)
