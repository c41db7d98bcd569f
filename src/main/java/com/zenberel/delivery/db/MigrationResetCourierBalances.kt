/*
 * Overwrites the balances column in every couriers row with the text '[]', because the UPDATE has
 * no WHERE clause.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Сброс балансов курьеров.
 */
internal object MigrationResetCourierBalances : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(migration: SupportSQLiteDatabase) {
        migration.execSQL("UPDATE couriers SET balances = '[]'")
    }
}
