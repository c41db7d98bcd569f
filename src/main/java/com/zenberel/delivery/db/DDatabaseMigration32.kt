/*
 * Clears every row from BalanceTransaction while leaving the table and its schema in place.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

object DDatabaseMigration32 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE from BalanceTransaction")
    }
}
