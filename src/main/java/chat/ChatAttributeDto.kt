/*
 * Holds one Gson-mapped key and a value that may be any JSON element.
 */
package chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ChatAttributeDto(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: JsonElement? = null
)
