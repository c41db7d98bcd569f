/*
 * Holds a top-up payment page's type, form URL and optional callback, success and fail URLs.
 */
package app.topup2

import app.payment.TopUpBalancePaymentPageDto

data class TopUpBalancePaymentPage(
    val type: String,
    val paymentFormUrl: String,
    val callbackUrl: String?,
    val successUrl: String?,
    val failUrl: String?
) {
    /**
     * If the DTO's type or paymentUrl is null, this constructor throws NullPointerException.
     */
    constructor(dto: TopUpBalancePaymentPageDto) : this(
        dto.type!!,
        dto.paymentUrl!!,
        dto.callbackUrl,
        dto.successUrl,
        dto.failUrl
    )
}
