/*
 * Body of the report-topics query; Gson fills topics from key topics.
 */
package reporttopic

import com.google.gson.annotations.SerializedName

data class ReportTopicsResponse(
    @SerializedName("topics")
    val topics: List<ReportTopicDto>
)
