/*
 * Runs the same two DELETEs as DDatabaseMigration16, removing every row of OrderBatch and
 * AvailableOrderBatchListInfo while keeping both table definitions.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration17 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        migration.execSQL("DELETE FROM OrderBatch")
        migration.execSQL("DELETE FROM AvailableOrderBatchListInfo")
    }
}
