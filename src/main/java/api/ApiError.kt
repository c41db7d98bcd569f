package api

import com.google.gson.JsonElement
import ru.mibetec.base.model.network.error.ApiErrorCode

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

    override fun toString(): String = "ApiError(errorCodes=$errorCodes, parameterWarnings=$parameterWarnings, message=$message)"
}
