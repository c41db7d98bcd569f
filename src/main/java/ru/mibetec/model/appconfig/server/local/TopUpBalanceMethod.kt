/*
 * Holds a balance top-up method from config; the DTO constructor requires a provider name and
 * turns the amounts into BigDecimal, leaving absent ones null.
 */
package ru.mibetec.model.appconfig.server.local

import app.config2.TopUpBalanceMethodDto
import java.math.BigDecimal

data class TopUpBalanceMethod(
    val providerName: String,
    val parentId: Long,
    val defaultAmount: BigDecimal?,
    val minimalAmount: BigDecimal?,
) {
    constructor(parentId: Long, dto: TopUpBalanceMethodDto) : this(
        dto.providerName!!,
        parentId,
        dto.defaultAmount?.let { BigDecimal(it) },
        dto.minimalAmount?.let { BigDecimal(it) },
    )
}
