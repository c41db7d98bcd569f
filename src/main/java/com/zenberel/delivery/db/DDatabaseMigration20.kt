package com.zenberel.delivery.db

import b2.g_2
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

@Suppress("ClassName")
internal object DDatabaseMigration20 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        val tableName = "BalanceTransaction"

        // associatedContractSummary is a nullable TEXT column, so pairing it with null is allowed.
        // The SQL repeats the table name literally and must match tableName.
        recreateTableAddingColumns(
            db = migration,
            tableName = tableName,
            createNewTableSql = "CREATE TABLE IF NOT EXISTS `BalanceTransaction` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `balanceType` TEXT, `orderId` INTEGER, `amount` TEXT NOT NULL, `isPoints` INTEGER NOT NULL, `description` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `associatedContractSummary` TEXT)",
            "associatedContractSummary" to null,
        )
    }
}
