package com.zenberel.delivery.db

import b2.g_2

internal object CourierDatabaseMigration5 : Function1<g_2, Unit> {
    override fun invoke(migration: g_2) {
        // IF NOT EXISTS means repeating this statement leaves an existing table untouched.
        migration.q(
            "CREATE TABLE IF NOT EXISTS `FinishingCardPayment` (`codPaymentId` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `addressId` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`codPaymentId`))"
        )
    }
}
