/*
 * Holds a reason for abandoning a batch, and the DTO constructor throws if the id or name is null.
 */
package ru.mibetec.model.order_batch.local

import order.AbandonOrderBatchReasonDto

data class AbandonOrderBatchReason(val id: Long, val name: String) {

    constructor(dto: AbandonOrderBatchReasonDto) : this(
        id = dto.id!!,
        name = dto.name!!
    )

}
