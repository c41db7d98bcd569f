/*
 * Holds payment amounts from an edit-order DTO as BigDecimal values; the secondary constructor
 * converts each DTO value and substitutes zero when it is null.
 */
package ru.mibetec.model.edit_order.local

import java.math.BigDecimal

import order.edit.EditOrderChangesDto

data class OrderChanges(
    val paymentTotal: BigDecimal,
    val paymentPoints: BigDecimal,
) {
    constructor(dto: EditOrderChangesDto) : this(
        paymentTotal = dto.paymentTotal?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
        paymentPoints = dto.paymentPoints?.let { BigDecimal(it) } ?: BigDecimal.ZERO
    )

    override fun toString(): String =
        "EditOrderChanges(paymentTotal=$paymentTotal, paymentPoints=$paymentPoints)"
}
