package app.request

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a payment link to the client; a null phone uses the order's phone.
 */
class ShareLinkRequest(
    @SerializedName("cod_payment_id") private val paymentId: Int,
    @SerializedName("recipient_phone") private val recipientPhone: String?
)
