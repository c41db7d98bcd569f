/*
 * Request body of changeIsWorking, which Gson serializes as {"is_working": true} or false.
 */
package courierapi

import com.google.gson.annotations.SerializedName

data class IsWorkingRequest(
    @SerializedName("is_working")
    val isWorking: Boolean
)
