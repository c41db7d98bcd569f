package com.zenberel.delivery.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Migration between two schema versions that runs the given callback on the database.
class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    private val callback: (SupportSQLiteDatabase) -> Unit,
) : Migration(startVersion, endVersion) {
    /**
     * Exceptions thrown by callback propagate out of migrate unchanged.
     */
    override fun migrate(db: SupportSQLiteDatabase) = callback(db)
}
