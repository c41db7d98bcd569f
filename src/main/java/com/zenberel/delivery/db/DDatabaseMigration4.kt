/*
 * Adds four guarantee amount columns to ContractEntity and creates the Translation table keyed by
 * code.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object DDatabaseMigration4 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        // SQLite only accepts a new NOT NULL column with a non-null default; TEXT affinity stores
        // the 0 as '0' in existing rows.
        db.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `base_guarantee_amount` TEXT NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `estimated_per_minute_guarantee_amount` TEXT NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `estimated_total_guarantee_amount` TEXT NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `passed_per_minute_guarantee_amount` TEXT NOT NULL DEFAULT 0")
        // IF NOT EXISTS keeps this step from failing when Translation is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Translation` (`code` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`code`))")
    }
}
