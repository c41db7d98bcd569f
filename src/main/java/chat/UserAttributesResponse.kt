/*
 * Gson model of the user-attributes response: a nullable list of key/value pairs whose values stay
 * raw JsonElement.
 */
package chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class UserAttributesResponse(
    @SerializedName("attributes")
    val attributes: List<Attribute>?
) {
    data class Attribute(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: JsonElement
    )
}
