package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration23 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // These tables are cleared again; rows go and the table definitions stay.
        migration.execSQL("DELETE FROM OrderBatch")
        migration.execSQL("DELETE FROM AvailableOrderBatchListInfo")
    }
}
