package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration2 : Lambda<Unit>(1), Function1<g_2, Unit> {

    override fun invoke(migration: g_2) {
        // A plain DROP TABLE fails if the table is missing. VehicleType is dropped so the IF NOT
        // EXISTS create below takes effect.
        migration.q("DROP TABLE `CourierTransportType`")
        migration.q("DROP TABLE `VehicleType`")

        migration.q(
            "CREATE TABLE IF NOT EXISTS `VehicleType` (`id` INTEGER NOT NULL, `parentTypeId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `tags` TEXT NOT NULL, `isTransportType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )

    }
}
