/*
 * Rebuilds BalanceTransaction through recreateTableAddingColumns with a statement that ends in the
 * associatedContractSummary column.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

@Suppress("ClassName")
internal object DDatabaseMigration20 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // This is passed only as the tableName argument; the statement names BalanceTransaction
        // literally.
        val tableName = "BalanceTransaction"

        // associatedContractSummary is declared TEXT without NOT NULL, which allows the null it is
        // paired with.
        migration.recreateTableAddingColumns(
            tableName = tableName,
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `BalanceTransaction` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `balanceType` TEXT, `orderId` INTEGER, `amount` TEXT NOT NULL, `isPoints` INTEGER NOT NULL, `description` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `associatedContractSummary` TEXT)",
            "associatedContractSummary" to null,
        )
    }
}
