package com.zenberel.delivery.db

import migration.VersionMigration
import sqlite.Api

// Migration between two schema versions that runs the given callback on the database.
class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    private val callback: (Api) -> Unit,
) : VersionMigration(startVersion, endVersion) {
    /**
     * Exceptions thrown by callback propagate out of migrate unchanged.
     */
    override fun migrate(db: Api) = callback(db)
}
