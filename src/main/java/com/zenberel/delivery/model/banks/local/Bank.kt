/*
 * Room entity for one bank, built from a network BankDto.
 */
package com.zenberel.delivery.model.banks.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import bank2.BankDto
import java.math.BigDecimal

@Entity
class Bank(
    @PrimaryKey
    val id: Int,
    val localName: String,
    val courierWithdrawalFee: BigDecimal
) {

    /**
     * A null id throws, while a missing name or fee becomes empty or zero.
     */
    constructor(dto: BankDto) : this(
        dto.id!!,
        dto.localName ?: "",
        (dto.courierWithdrawalFee?.let(::BigDecimal) ?: BigDecimal.ZERO)
    )

}
