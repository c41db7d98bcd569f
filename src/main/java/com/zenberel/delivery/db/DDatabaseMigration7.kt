/*
 * Adds the integer column isNeedAskDocsSelfEmploymentInRegistration to AppServerConfig and fills
 * existing rows with 0, so NOT NULL holds.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object DDatabaseMigration7 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `AppServerConfig` ADD COLUMN `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL DEFAULT 0")
    }
}
