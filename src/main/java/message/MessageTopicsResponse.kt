/*
 * Gson body of MessageTopicApi.queryMessageTopics, holding the topics under the key "topics".
 */
package message

import com.google.gson.annotations.SerializedName

data class MessageTopicsResponse(
    @SerializedName("topics")
    val topics: List<MessageTopicDto>
)
