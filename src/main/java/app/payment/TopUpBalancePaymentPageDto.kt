/*
 * Holds a payment page description read by Gson from snake_case JSON keys. Every field is nullable
 * and defaults to null when its key is absent.
 */
package app.payment

import com.google.gson.annotations.SerializedName

data class TopUpBalancePaymentPageDto(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("payment_url")
    var paymentUrl: String? = null,
    @SerializedName("callback_url")
    var callbackUrl: String? = null,
    @SerializedName("redirect_success_url")
    var successUrl: String? = null,
    @SerializedName("redirect_fail_url")
    var failUrl: String? = null
)
