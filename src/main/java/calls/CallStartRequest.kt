/*
 * Request body for the start of a call, serialized by Gson with the phone, point_id and
 * call_start_time JSON keys.
 */
package calls

import com.google.gson.annotations.SerializedName

class CallStartRequest(
        @SerializedName(value = "phone")
        private val number: String,

        @SerializedName(value = "point_id")
        private val pid: String,

        @SerializedName(value = "call_start_time")
        private val callStartTime: String
)
