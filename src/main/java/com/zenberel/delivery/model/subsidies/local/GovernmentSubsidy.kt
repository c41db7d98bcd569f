/*
 * Room entity for one government subsidy. Its DTO constructor throws when id or title is null and
 * treats a missing active flag as false.
 */
package com.zenberel.delivery.model.subsidies.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.subsidies.GovernmentSubsidyDto

@Entity
data class GovernmentSubsidy(
    @PrimaryKey
    val id: Long,
    val title: String,
    val isActive: Boolean
) {

    constructor(dto: GovernmentSubsidyDto) : this(
        id = dto.id!!,
        title = dto.title!!,
        isActive = dto.isActive ?: false
    )
}
