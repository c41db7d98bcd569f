package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration19 : Lambda<Unit>(1), Function1<g_2, Unit> {
    /**
     * IF NOT EXISTS leaves an existing CourierActivityConfig as it is, so its columns are not
     * checked against this definition.
     */
    override fun invoke(migration: g_2) {
        // Creating new table
        migration.q(
            "CREATE TABLE IF NOT EXISTS `CourierActivityConfig` (`localId` INTEGER, `paramsVersion` INTEGER NOT NULL, `maxAllowedLocationAccuracyMeters` INTEGER NOT NULL, `maxAllowedLocationAgeSeconds` INTEGER NOT NULL, `locationTrackingIntervalSeconds` INTEGER NOT NULL, `minLocationTrackingIntervalSeconds` INTEGER NOT NULL, `sendCourierActivityIntervalSeconds` INTEGER NOT NULL, PRIMARY KEY(`localId`))",
        )
    }
}
