/*
 * Gson model of a message topic; every field is nullable and defaults to null, so missing JSON
 * keys stay null.
 */
package message

import com.google.gson.annotations.SerializedName

data class MessageTopicDto(
    @SerializedName("topic_id") val id: Long? = null,
    @SerializedName("is_order_related") val isOrderRelated: Boolean? = null,
    @SerializedName("name") val name: String? = null
)
