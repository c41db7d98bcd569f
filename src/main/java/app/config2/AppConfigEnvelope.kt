package app.config2

import com.google.gson.annotations.SerializedName

/**
 * The server config wrapped as the server sends it.
 */
data class AppConfigEnvelope(
    @SerializedName("config")
    val config: AppServerConfigDto
)
