package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration16 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        // Only rows are cleared; both tables keep their columns and must already exist.
        migration.q("DELETE FROM OrderBatch")
        migration.q("DELETE FROM AvailableOrderBatchListInfo")
    }
}
