package configapi

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The client config as the server sends it: an array of {key, value} entries, kept raw.
 */
data class ConfigResponse(
    @SerializedName("config")
    val config: JsonElement?
)
