/*
 * Gson request body that asks for a verification SMS.
 */
package verification2

import com.google.gson.annotations.SerializedName

/**
 * The sms flag goes out as force_sms, and the push service and notification token default to null
 * when not given.
 */
data class SendVerificationSmsReq(
        @SerializedName(value = "phone")
        private val phone: String,

        @SerializedName(value = "unique_device_id")
        private val uniqueDeviceId: String,

        @SerializedName(value = "force_sms")
        private val sms: Boolean,

        @SerializedName(value = "push_service")
        private val service: String? = null,

        @SerializedName(value = "notification_token")
        private val token: String? = null
)
