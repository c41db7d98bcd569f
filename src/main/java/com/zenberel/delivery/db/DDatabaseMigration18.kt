/*
 * Rebuilds HelpInstruction and then HelpSection through recreateTableAddingColumns, giving each a
 * TEXT NOT NULL type column filled from one shared value.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenberel.delivery.model.help.local.HelpType
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

@Suppress("ClassName")
internal object DDatabaseMigration18 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // The name string of HelpType.DEFAULT is computed once, so both tables receive the
        // identical type value.
        val defaultType = HelpType.DEFAULT.name

        migration.recreateTableAddingColumns(
            tableName = "HelpInstruction",
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "type" to defaultType,
        )

        // This uses the same pair as the HelpInstruction call. HelpSection's statement has no url
        // or sectionId column, only id, name, sortOrder and type.
        migration.recreateTableAddingColumns(
            tableName = "HelpSection",
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "type" to defaultType,
        )
    }
}
