package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration23 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        // These tables are cleared again; rows go and the table definitions stay.
        migration.q("DELETE FROM OrderBatch")
        migration.q("DELETE FROM AvailableOrderBatchListInfo")
    }
}
