package com.zenberel.delivery.db

import sqlite.Api

object ClearOrderVersionHistoryRecordTable : (Api) -> Unit {
    /**
     * Deletes every row but keeps the table, which must already exist.
     */
    override fun invoke(db: Api) = db.execSql("DELETE FROM OrderVersionHistoryRecord")
}
