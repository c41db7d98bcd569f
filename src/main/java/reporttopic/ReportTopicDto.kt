/*
 * Gson-mapped report topic; both fields are nullable.
 */
package reporttopic

import com.google.gson.annotations.SerializedName

data class ReportTopicDto(
    @SerializedName("report_topic_id")
    var id: Long?,
    @SerializedName("name")
    var name: String?
)
