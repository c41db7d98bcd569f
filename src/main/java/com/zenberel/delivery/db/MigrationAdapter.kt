package com.zenberel.delivery.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration that runs the given callback on the migrated database.
 *
 * @param startVersion start DB version
 * @param endVersion end DB version
 * @param callback migration callback
 */
class MigrationAdapter(
    startVersion: Int,
    endVersion: Int,
    private val callback: SupportSQLiteDatabase.() -> Unit
) : Migration(startVersion, endVersion) {
    /**
     * Room runs this inside its migration transaction, so an exception from callback aborts the
     * whole upgrade.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        callback.invoke(database)
    }
}
