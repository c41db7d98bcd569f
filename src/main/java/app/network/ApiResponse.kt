package app.network

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The envelope of each JSON answer of the server's API: success, the error names, a message, the server's
 * time and the session token.
 */
class ApiResponse(
    @SerializedName("is_successful") val isSuccessful: Boolean = false,
    @SerializedName("errors") val errors: List<String>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("parameter_warnings") val parameterWarnings: JsonElement? = null,
    @SerializedName("server_datetime") val serverTime: String? = null,
    @SerializedName("session") val session: String? = null
)
