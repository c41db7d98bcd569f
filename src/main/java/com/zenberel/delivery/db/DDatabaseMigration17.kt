package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration17 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        // Same clearing as migration 16; both table definitions stay untouched.
        migration.q("DELETE FROM OrderBatch")
        migration.q("DELETE FROM AvailableOrderBatchListInfo")
    }
}
