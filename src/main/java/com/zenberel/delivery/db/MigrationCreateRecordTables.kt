/*
 * Creates seven tables for lists, orders, order batches and network resources, one execSQL call
 * each. Each statement uses IF NOT EXISTS, so any table that already exists is left as it is. No
 * statement reads another table, so their order does not matter.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Создание таблиц для списков, заказов и сетевых ресурсов.
 */
internal object MigrationCreateRecordTables : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // Keyed by (id, type), so the same id may appear once for each type.
        migration.execSQL("CREATE TABLE IF NOT EXISTS `ArchiveItemRecord` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `addedToArchive` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))")
        migration.execSQL("CREATE TABLE IF NOT EXISTS `AvailableItemRecord` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))")
        migration.execSQL("CREATE TABLE IF NOT EXISTS `AvailableItemListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))")
        // Has the same columns as AvailableItemListInfo, but is a separate table for order
        // batches.
        migration.execSQL("CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))")
        // The details, address points and orders are stored as BLOB values, so they can only be
        // read after decoding in code.
        migration.execSQL("CREATE TABLE IF NOT EXISTS `OrderBatch` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `vehicleTypeId` INTEGER NOT NULL, `paymentAmount` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `nextDate` TEXT, `shortDetails` BLOB NOT NULL, `fullDetails` BLOB NOT NULL, `addressPoints` BLOB NOT NULL, `orders` BLOB NOT NULL, `abandonFee` TEXT, `isAbandonAvailable` INTEGER NOT NULL, `sortOrder` INTEGER, PRIMARY KEY(`id`))")
        // Unlike OrderVersionHistoryRecord, this table is keyed by orderId alone, so it holds at
        // most one row per order.
        migration.execSQL("CREATE TABLE IF NOT EXISTS `OrderRecord` (`orderId` TEXT NOT NULL, `orderType` TEXT NOT NULL, `lastUpdate` TEXT NOT NULL, `order` BLOB NOT NULL, PRIMARY KEY(`orderId`))")
        // Keyed by (ownerClassName, ownerId), so one row is kept per owner. lastSuccessfulUpdate
        // stays NULL until a value is written.
        migration.execSQL("CREATE TABLE IF NOT EXISTS `RoomNetworkResource` (`ownerClassName` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `lastSuccessfulUpdate` TEXT, PRIMARY KEY(`ownerClassName`, `ownerId`))")
    }
}
