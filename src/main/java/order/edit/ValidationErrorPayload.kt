package order.edit

import com.google.gson.annotations.SerializedName

/**
 * The server's per-address errors of an edited order, in the order of the addresses sent.
 */
data class ValidationErrorPayload(
    @SerializedName("points")
    val points: List<PointErrors>?
) {
    /** Error names for one address; a missing list means no errors of that kind. */
    data class PointErrors(
        @SerializedName("time")
        val timeErrors: List<String>?,
        @SerializedName("address")
        val addressErrors: List<String>?,
        @SerializedName("contact_person")
        val contactNameErrors: List<String>?,
        @SerializedName("contact_phone")
        val contactPhoneErrors: List<String>?
    )
}
