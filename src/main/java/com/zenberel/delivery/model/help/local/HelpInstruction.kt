/*
 * A Room row for one help instruction. The key is the instruction id together with the help type,
 * so the same id can be stored once for each type. section_id is indexed, and it is null for
 * instructions that sit outside any section.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.help2.HelpInstructionDto

@Entity(
    tableName = "help_instructions",
    indices = [Index("section_id")],
    primaryKeys = ["instruction_id", "type"]
)
data class HelpInstruction(
    @ColumnInfo(name = "instruction_id")
    val id: Long,
    @ColumnInfo(name = "section_id")
    val sectionId: Long?,
    @ColumnInfo(name = "name")
    override val name: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "sort_order")
    override val sortOrder: Int,
    @ColumnInfo(name = "type")
    val type: HelpType
) : HelpItem {

    /**
     * Throws through !! if the DTO lacks id, name or url. The section, sort order and type come
     * from the caller; saveData assigns them from its running key.
     */
    constructor(dto: HelpInstructionDto, sectionId: Long?, sortOrder: Int, type: HelpType) : this(
        id = dto.id!!,
        sectionId = sectionId,
        name = dto.name!!,
        url = dto.url!!,
        sortOrder = sortOrder,
        type = type
    )
}
