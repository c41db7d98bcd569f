/*
 * A Room row for one help section, keyed by section id plus help type. It is built from a DTO with
 * a sort order assigned by the caller.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import app.help2.HelpSectionDto

@Entity(tableName = "help_sections", primaryKeys = ["section_id", "type"])
data class HelpSection(
    @ColumnInfo(name = "section_id")
    val id: Long,
    @ColumnInfo(name = "name")
    override val name: String,
    @ColumnInfo(name = "sort_order")
    override val sortOrder: Int,
    @ColumnInfo(name = "type")
    val type: HelpType
) : HelpItem {

    constructor(dto: HelpSectionDto, sortOrder: Int, type: HelpType) : this(
        id = dto.id!!,
        name = dto.name!!,
        sortOrder = sortOrder,
        type = type
    )

    /**
     * Not stored in the table. loadCached and saveData fill it in, and rows read from Room start
     * with an empty list.
     */
    @Ignore
    var instructions: List<HelpInstruction> = emptyList()
}
