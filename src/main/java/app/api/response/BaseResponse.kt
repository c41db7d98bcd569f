/*
 * Common envelope fields that Gson reads from API responses, plus a failure flag derived from
 * them.
 */
package app.api.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("server_datetime")
    val serverDatetime: String? = null

    @SerializedName("result")
    private val result: Int? = null

    @SerializedName("session")
    val session: String? = null

    @SerializedName("error_code")
    val errorCodes: List<Int> = mutableListOf()

    // Checks the result code together with the error code array
    val isFailed: Boolean
    get() {
        // A missing result counts as a failure, and a result of 0 with error_code [5] still fails
        // through the list check.
        val failedByResult = result == null || result != 0
        val serverFailed = errorCodes.isNotEmpty()
        return failedByResult || serverFailed
    }
}
