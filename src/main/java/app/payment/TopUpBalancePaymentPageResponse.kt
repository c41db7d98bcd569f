/*
 * Gson maps the JSON payment_pages array to pages; absent gives null.
 */
package app.payment

import com.google.gson.annotations.SerializedName

data class TopUpBalancePaymentPageResponse(
    @SerializedName("payment_pages")
    val pages: List<TopUpBalancePaymentPageDto>?
)
