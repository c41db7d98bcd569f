package api

import com.google.gson.JsonElement
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiParameterErrorCode

/**
 * Why a request to the server failed: its error codes, the server's warnings on single parameters, and a
 * message.
 */
class ApiError @JvmOverloads constructor(
    errors: Collection<ApiErrorCode> = emptySet(),
    val parameterWarnings: JsonElement? = null,
    val message: String? = null
) {
    val errorCodes: Set<ApiErrorCode> = errors.toSet()

    /** The first error code; UNKNOWN_ERROR when there is none. */
    val code: ApiErrorCode get() = errorCodes.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR

    /** The server failed on its side while handling the request. */
    fun isServerError(): Boolean = ApiErrorCode.UNEXPECTED_ERROR in errorCodes

    /** A failure to reach the server, not an answer of it: nothing to report. */
    val isSilent: Boolean get() = ApiErrorCode.NETWORK_ERROR in errorCodes

    /**
     * The first error of the first parameter the server warned about ({"code": ["invalid_value"]} gives INVALID_VALUE,
     * a name the app lacks UNKNOWN); null without parameter warnings.
     */
    val parameterErrorCode: ApiParameterErrorCode?
        get() {
            val first = parameterWarnings?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.firstOrNull()?.value ?: return null
            val name = (if (first.isJsonArray) first.asJsonArray.firstOrNull() else first)?.takeIf { it.isJsonPrimitive }?.asString
            return ApiParameterErrorCode.values().firstOrNull { it.name.equals(name, true) } ?: ApiParameterErrorCode.UNKNOWN
        }

    /** The server's warnings by parameter name, each with the names of its errors; empty without warnings. */
    val parameterErrors: Map<String, List<String>>
        get() = parameterWarnings?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.associate { (name, value) ->
            name to (if (value.isJsonArray) value.asJsonArray.toList() else listOf(value)).filter { it.isJsonPrimitive }.map { it.asString }
        } ?: emptyMap()

    /** Whether the request failed for want of a connection. */
    fun isNetworkError(): Boolean = ApiErrorCode.NETWORK_ERROR in errorCodes

    override fun toString(): String = "ApiError(errorCodes=$errorCodes, parameterWarnings=$parameterWarnings, message=$message)"
}
