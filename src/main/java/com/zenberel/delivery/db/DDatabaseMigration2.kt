/*
 * Replaces VehicleType with a new seven-column layout and removes CourierTransportType, dropping
 * the rows of both.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration2 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {

    override fun invoke(migration: SupportSQLiteDatabase) {
        // Neither DROP uses IF EXISTS, so both tables must exist; if one is missing, execSQL
        // throws before VehicleType is recreated.
        migration.execSQL("DROP TABLE `CourierTransportType`")
        migration.execSQL("DROP TABLE `VehicleType`")

        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS `VehicleType` (`id` INTEGER NOT NULL, `parentTypeId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `tags` TEXT NOT NULL, `isTransportType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )

    }
}
