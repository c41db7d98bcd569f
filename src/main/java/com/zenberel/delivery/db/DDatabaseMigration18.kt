package com.zenberel.delivery.db

import b2.g_2
import com.zenberel.delivery.model.help.local.HelpType
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

@Suppress("ClassName")
internal object DDatabaseMigration18 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        // Kotlin enum name is read at run time, so renaming HelpType.DEFAULT changes the string
        // this migration writes.
        val defaultType = HelpType.DEFAULT.name

        recreateTableAddingColumns(
            db = migration,
            tableName = "HelpInstruction",
            createNewTableSql = "CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "type" to defaultType,
        )

        // HelpSection gets the same TEXT NOT NULL type column and the same default as
        // HelpInstruction.
        recreateTableAddingColumns(
            db = migration,
            tableName = "HelpSection",
            createNewTableSql = "CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "type" to defaultType,
        )
    }
}
