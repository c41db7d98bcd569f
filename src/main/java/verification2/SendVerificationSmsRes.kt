/*
 * Gson response to the verification SMS request.
 */
package verification2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must handle a missing warning flag,
 * segment or notification type.
 */
data class SendVerificationSmsRes(
        @SerializedName(value = "should_show_explanation_warning")
        val shouldShowExplanationWarning: Boolean? = null,

        @SerializedName(value = "experiment_segment")
        val segment: Int? = null,

        @SerializedName(value = "notification_type")
        val type: String? = null
)
