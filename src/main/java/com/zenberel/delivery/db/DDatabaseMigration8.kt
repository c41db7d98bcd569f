/*
 * Drops OrderViewEntity and its data; the table must exist, as there is no IF EXISTS.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object DDatabaseMigration8 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `OrderViewEntity`")
    }
}
