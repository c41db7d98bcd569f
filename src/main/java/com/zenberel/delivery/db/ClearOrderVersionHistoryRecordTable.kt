/*
 * Deletes every row of OrderVersionHistoryRecord but keeps the table itself.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

object ClearOrderVersionHistoryRecordTable : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) = db.execSQL("DELETE FROM OrderVersionHistoryRecord")
}
