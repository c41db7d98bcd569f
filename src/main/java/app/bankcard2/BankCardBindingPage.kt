/*
 * Immutable card-binding page with three URLs; the secondary constructor copies them from the DTO
 * and throws if any of them is null.
 */
package app.bankcard2

import payment.binding.BankCardBindingPageDto

/**
 * Обёртка для [BankCardBindingPageDto] - страница привязки карты.
 */
data class BankCardBindingPage(
        val formUrl: String,
        val successUrl: String,
        val failUrl: String
) {
    constructor(dto: BankCardBindingPageDto) : this(
            formUrl = dto.formUrl!!,
            successUrl = dto.successUrl!!,
            failUrl = dto.failUrl!!
    )
}
