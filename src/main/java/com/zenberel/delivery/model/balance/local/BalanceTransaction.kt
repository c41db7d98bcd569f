/*
 * Records one balance movement, optionally linked to an order and a contract summary. The
 * secondary constructor maps a network transfer object into this model.
 */
package com.zenberel.delivery.model.balance.local

import java.math.BigDecimal

import balance.BalanceTransactionDto

import org.joda.time.DateTime

import ru.mibetec.model.shared.contracts.ContractSummary

class BalanceTransaction(
    val localId: Long,
    val transactionId: Long,
    val balanceType: String?,
    val orderId: Long?,
    val amount: BigDecimal,
    val isPointsCurrency: Boolean,
    val description: String,
    val createdDate: DateTime,
    val contractSummary: ContractSummary?
) {

    /**
     * localId starts at 0. The id, amount and createdDate values must be non-null, or the !!
     * operator throws. A null description becomes an empty string, and a null balance leaves
     * balanceType null.
     */
    constructor(balance: Balance?, dto: BalanceTransactionDto, summary: ContractSummary?) : this(
        0L,
        dto.id!!,
        balance?.type,
        dto.orderId,
        BigDecimal(dto.amount!!),
        dto.currency == "PNT",
        dto.description ?: "",
        DateTime.parse(dto.createdDate!!),
        summary
    )
}
