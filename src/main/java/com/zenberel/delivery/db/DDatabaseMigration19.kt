/*
 * Adds the CourierActivityConfig table with one plain CREATE statement and touches no existing
 * table or row.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration19 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    /**
     * Because of IF NOT EXISTS, an existing CourierActivityConfig is kept as it is, columns
     * included. localId, the sole INTEGER primary key, acts as SQLite's rowid.
     */
    override fun invoke(migration: SupportSQLiteDatabase) {
        // Creating new table
        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS `CourierActivityConfig` (`localId` INTEGER, `paramsVersion` INTEGER NOT NULL, `maxAllowedLocationAccuracyMeters` INTEGER NOT NULL, `maxAllowedLocationAgeSeconds` INTEGER NOT NULL, `locationTrackingIntervalSeconds` INTEGER NOT NULL, `minLocationTrackingIntervalSeconds` INTEGER NOT NULL, `sendCourierActivityIntervalSeconds` INTEGER NOT NULL, PRIMARY KEY(`localId`))",
        )
    }
}
