/*
 * Holds a courier instruction from config, resolving its code to a known type on construction.
 */
package ru.mibetec.model.appconfig.server.local

import app.config2.CourierInstructionDto

data class CourierInstruction(
    val code: String,
    val parentId: Long,
    val contentHtml: String,
    val isImportant: Boolean,
) {
    /**
     * Throws if the DTO has no code; missing HTML becomes empty and importance false.
     */
    constructor(parentId: Long, dto: CourierInstructionDto) : this(
        dto.code!!,
        parentId,
        dto.contentHtml ?: "",
        dto.isImportant ?: false,
    )

    val instructionType: KnownInstructionType? = KnownInstructionType.findByCode(code)
}
