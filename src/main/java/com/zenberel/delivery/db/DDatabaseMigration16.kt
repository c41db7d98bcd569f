/*
 * Empties OrderBatch and then AvailableOrderBatchListInfo with two unconditional DELETEs; both
 * tables and their schemas stay, and only their rows are removed.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration16 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        migration.execSQL("DELETE FROM OrderBatch")
        migration.execSQL("DELETE FROM AvailableOrderBatchListInfo")
    }
}
