package codapi

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.order.local.CodPaymentType

/**
 * The answer to a chosen payment type: no payment for cash, else the card or link payment.
 */
class CodPaymentDto(
    @SerializedName("cod_payment") val payment: CodPaymentInfo?
) {
    class CodPaymentInfo(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: CodPaymentType,
        @SerializedName("data") val data: String?,
        @SerializedName("link") val link: String?
    )
}

/**
 * A payment's status ("error", "complete", "expired", or still pending) and the server's message.
 */
class CodPaymentStatusDto(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?
)
