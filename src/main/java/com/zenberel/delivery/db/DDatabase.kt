/*
 * Declares the Room database that hands out the app's DAOs and carries the schema steps from
 * version 35 up to 70, plus a factory that opens it. buildDatabase passes MIGRATIONS to Room's
 * builder. When a file on disk is older, Room picks the chain of Migration objects that leads from
 * its version and runs them in order, each one delegating to a lambda of raw SQL statements. After
 * the steps run, Room compares the resulting tables with the entity definitions, so every
 * statement here must produce exactly the columns, types, nullability, keys and indices those
 * entities declare. The nested Wrapper exposes the same instance through the AppDatabase2
 * interface by way of RoomDaoProvider.
 */
package com.zenberel.delivery.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.NetworkResourceDao
import app.contract.dao.ContractDao
import app.db.dao.AppDatabase2
import app.db.dao.RoomDaoProvider
import notification.ScreenNotificationDao
import ru.mibetec.base.translations.local.TranslationDao
import ru.mibetec.base.utils.recreateTableAddingColumns
import ru.mibetec.model.appconfig.client.local.AppClientConfigDao
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao
import ru.mibetec.model.location.config.local.CourierActivityConfigDao
import ru.mibetec.model.region.local.RegionDao
import ru.mibetec.model.vehicle.local.VehicleDao
import com.zenberel.delivery.model.announcements.local.AnnouncementDao
import com.zenberel.delivery.model.balance.local.BalanceTransactionDao
import com.zenberel.delivery.model.banks.local.BankDao
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDao
import com.zenberel.delivery.model.help.local.HelpDao
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicStore
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicDao

/**
 * Abstract because Room generates the concrete subclass that implements each DAO accessor;
 * instances come from buildDatabase below.
 */
abstract class DDatabase : RoomDatabase() {

    /**
     * Created once per database object during construction, so every caller that reads it shares
     * one Wrapper tied to this instance; internal keeps it within the module.
     */
    internal val wrapper = Wrapper()

    /**
     * Being an inner class, each Wrapper holds a reference to its enclosing database and passes it
     * to RoomDaoProvider's constructor. The class has no body, so every abstract member of
     * AppDatabase2 must already be implemented by RoomDaoProvider for this to compile.
     */
    internal inner class Wrapper : AppDatabase2, RoomDaoProvider(this@DDatabase)

    /**
     * Room's generated subclass implements each accessor below, and the returned DAOs run their
     * queries against this database's connection.
     */
    abstract fun announcementDao(): AnnouncementDao

    abstract fun appClientConfigDao(): AppClientConfigDao

    abstract fun appServerConfigDao(): AppServerConfigDao

    abstract fun balanceTransactionDao(): BalanceTransactionDao

    abstract fun contractDao(): ContractDao

    abstract fun courierActivityConfigDao(): CourierActivityConfigDao

    abstract fun getBankDao(): BankDao

    abstract fun governmentSubsidyDao(): GovernmentSubsidyDao

    abstract fun helpInstructionsDao(): HelpDao

    abstract fun messageTopicDao(): MessageTopicStore

    abstract fun networkResourceStateDao(): NetworkResourceDao

    abstract fun regionDao(): RegionDao

    abstract fun reportTopicDao(): ReportTopicDao

    abstract fun screenNotificationDao(): ScreenNotificationDao

    abstract fun translationDao(): TranslationDao

    abstract fun vehicleDao(): VehicleDao

    /**
     * Everything here is static: the migration list is built once when the companion is first used
     * and is shared by every database built from it.
     */
    companion object {
        /**
         * Steps are listed in version order and chain without gaps, each starting where the
         * previous one ends, from 35 to 70. The 45 to 49 step covers four versions at once, so a
         * file at 45 jumps straight to 49, while 46, 47 and 48 are no step's start. Room walks
         * from the file's version along steps whose start equals the current version, so a new
         * step must begin at the last end version, and the entities must match its result.
         */
        val MIGRATIONS = listOf(
            migration(35, 36) { connection ->
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Attribution` (`attributionSource` TEXT NOT NULL, `mediaSource` TEXT " +
                        "NOT NULL, `campaign` TEXT, `installTime` INTEGER NOT NULL, PRIMARY KEY(`attributionSource`))"
                )
            },
            migration(36, 37) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN maxCheckinDistanceMeters INTEGER NOT NULL DEFAULT 0")
                // SQLite's ALTER TABLE adds a single column per statement, hence one call per
                // column. A NOT NULL column can only be added with a non-null default, so existing
                // config rows get 0 in each of these.
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isAllowedToChangeWaitingTime INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN promoFirstOrderReward INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN promoFifthOrderReward INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN promoRegistrationReward INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN availableOrdersRefreshIntervalMilliseconds INTEGER NOT NULL DEFAULT 0")
            },
            migration(37, 38) { connection ->
                connection.execSQL("ALTER TABLE VehicleEntity ADD COLUMN isDefault INTEGER NOT NULL DEFAULT 0")
            },
            migration(38, 39) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isArchiveLoggingEnabled INTEGER NOT NULL DEFAULT 0")
            },
            migration(39, 40) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN codPaymentLinkSmsResendIntervalSeconds INTEGER NOT NULL DEFAULT 0")
            },
            migration(40, 41) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isNeedAskDocsSelfEmploymentInRegistration INTEGER NOT NULL DEFAULT 0")
            },
            migration(41, 42) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN orderBatchesListVisibilityMode TEXT")
            },
            migration(42, 43) { connection ->
                connection.execSQL("ALTER TABLE AvailableOrderBatch ADD COLUMN'sortOrder' INTEGER")
            },
            migration(43, 44) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN hasNotifyAboutBatchAfterWork INTEGER NOT NULL DEFAULT 0")
            },
            migration(44, 45) { connection ->
                connection.recreateTableAddingColumns(
                    tableName = "AppServerConfig",
                    newCreateCommand =
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`appMinVersion` INTEGER NOT NULL, " +
                        "`verificationSmsResendInterval` INTEGER NOT NULL, " +
                        "`timeToShowLatePointTimerMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, " +
                        "`feeFreeWithdrawLimit` TEXT, " +
                        "`maxCheckinDistanceMeters` INTEGER NOT NULL, " +
                        "`isAllowedToChangeWaitingTime` INTEGER NOT NULL, " +
                        "`promoFirstOrderReward` INTEGER NOT NULL, " +
                        "`promoFifthOrderReward` INTEGER NOT NULL, " +
                        "`promoRegistrationReward` INTEGER NOT NULL, " +
                        "`availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, " +
                        "`isArchiveLoggingEnabled` INTEGER NOT NULL, " +
                        "`codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, " +
                        "`isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, " +
                        "`orderBatchesListVisibilityMode` TEXT)",
                    columns = *arrayOf("orderBatchesListVisibilityMode" to null)
                )
                // IF NOT EXISTS keeps any existing table with this name as it is, so its columns
                // are not brought in line with this definition; this table is replaced again in
                // the 49 to 50 step.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` " +
                        "(`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, " +
                        "PRIMARY KEY(`id`))"
                )
                // There is no IF EXISTS, so this step expects CancelledOrder to be present at
                // version 44 and discards any rows in it.
                connection.execSQL("DROP TABLE `CancelledOrder`")
                // OrderBatch is new here, so its NOT NULL BLOB and TEXT columns need no defaults
                // because no existing rows have to be filled.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `OrderBatch` (`id` INTEGER NOT NULL, " +
                        "`status` TEXT NOT NULL, `vehicleTypeId` INTEGER NOT NULL, " +
                        "`paymentAmount` TEXT NOT NULL, `startDate` INTEGER NOT NULL, " +
                        "`endDate` INTEGER NOT NULL, `nextDate` INTEGER, " +
                        "`shortDetails` BLOB NOT NULL, `fullDetails` BLOB NOT NULL, " +
                        "`addressPoints` BLOB NOT NULL, `orders` BLOB NOT NULL, " +
                        "`abandonFee` TEXT, `isAbandonAvailable` INTEGER NOT NULL, " +
                        "`sortOrder` INTEGER, " +
                        "PRIMARY KEY(`id`))"
                )
            },
            migration(45, 49) { connection ->
                connection.recreateTableAddingColumns(
                    tableName = "AppServerConfig",
                    newCreateCommand =
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`appMinVersion` INTEGER NOT NULL, " +
                        "`verificationSmsResendInterval` INTEGER NOT NULL, " +
                        "`timeToShowLatePointTimerMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, " +
                        "`feeFreeWithdrawLimit` TEXT, " +
                        "`maxCheckinDistanceMeters` INTEGER NOT NULL, " +
                        "`isAllowedToChangeWaitingTime` INTEGER NOT NULL, " +
                        "`promoFirstOrderReward` INTEGER NOT NULL, " +
                        "`promoFifthOrderReward` INTEGER NOT NULL, " +
                        "`promoRegistrationReward` INTEGER NOT NULL, " +
                        "`availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, " +
                        "`isArchiveLoggingEnabled` INTEGER NOT NULL, " +
                        "`codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, " +
                        "`isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, " +
                        "`orderBatchesListVisibilityMode` TEXT, " +
                        "`maxDistanceFromPointForPaidWaitingMeters` INTEGER, " +
                        "`backpackPublicOfferUrl` TEXT)",
                    columns = *arrayOf(
                        "maxDistanceFromPointForPaidWaitingMeters" to null,
                        "backpackPublicOfferUrl" to null
                    )
                )
                // selviRaOrders is NOT NULL, so existing contracts get the text "[]".
                // startPointArrivalInfo is nullable and gets null.
                connection.recreateTableAddingColumns(
                    tableName = "ContractEntity",
                    newCreateCommand =
                    "CREATE TABLE IF NOT EXISTS `ContractEntity` (" +
                        "`time_slot_contract_id` INTEGER, " +
                        "`time_slot_id` INTEGER, " +
                        "`is_drop_off_required` INTEGER NOT NULL, " +
                        "`started_datetime` TEXT, " +
                        "`finished_datetime` TEXT, " +
                        "`status` TEXT, " +
                        "`maxAllowedBuyoutAmount` TEXT, " +
                        "`contract_abandon_fee` TEXT, " +
                        "`contract_late_abandon_fee` TEXT, " +
                        "`charge_abandon_fee_as_late` INTEGER NOT NULL, " +
                        "`abandonFeeApplyStart` INTEGER, " +
                        "`base_guarantee_amount` TEXT NOT NULL, " +
                        "`estimated_per_minute_guarantee_amount` TEXT NOT NULL, " +
                        "`estimated_total_guarantee_amount` TEXT NOT NULL, " +
                        "`passed_per_minute_guarantee_amount` TEXT NOT NULL, " +
                        "`rulesTitle` TEXT, " +
                        "`rulesUrl` TEXT, " +
                        "`emptyRouteTitle` TEXT, " +
                        "`emptyRouteSubtitle` TEXT, " +
                        "`emptyRouteDescription` TEXT, " +
                        "`timeslotMode` TEXT NOT NULL, " +
                        "`isCompositePaymentEnabled` INTEGER NOT NULL, " +
                        "`guaranteedAmount` TEXT, " +
                        "`selviRaOrders` TEXT NOT NULL, " +
                        "`startPointArrivalInfo` TEXT, " +
                        "PRIMARY KEY(`time_slot_contract_id`))",
                    columns = *arrayOf("selviRaOrders" to "[]", "startPointArrivalInfo" to null)
                )
                // Help data moves from one table into two new ones. The old rows are dropped
                // rather than copied, so both new tables stay empty until rows are inserted.
                connection.execSQL("DROP TABLE HelpInstructionEntity")
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, " +
                        "`sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))"
                )
                // HelpSection has no foreign key to or from HelpInstruction. The only link is the
                // nullable sectionId column, so an instruction may point at no section or at one
                // that does not exist.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Region is dropped and recreated instead of altered, so stored regions are lost.
                // Because no old rows remain, the NOT NULL timezoneOffsetSeconds column needs no
                // default.
                connection.execSQL("DROP TABLE Region")
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Region` (`id` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`lat` REAL NOT NULL, " +
                        "`lon` REAL NOT NULL, " +
                        "`timezoneOffsetSeconds` INTEGER NOT NULL, " +
                        "`timezoneName` TEXT, " +
                        "PRIMARY KEY(`id`))"
                )
                // TopUpBalanceMethod is rebuilt after AppServerConfig, the table its foreign key
                // points to. With ON DELETE CASCADE, deleting a config row also deletes the
                // methods whose parentId equals its id. minimalAmount, the column added here, gets
                // null in existing rows.
                connection.recreateTableAddingColumns(
                    tableName = "TopUpBalanceMethod",
                    newCreateCommand = "CREATE TABLE IF NOT EXISTS `TopUpBalanceMethod` (`providerName` TEXT NOT NULL, " +
                        "`parentId` INTEGER NOT NULL, `defaultAmount` TEXT, `minimalAmount` TEXT, " +
                        "PRIMARY KEY(`providerName`), " +
                        "FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )",
                    columns = *arrayOf("minimalAmount" to null)
                )
                // The index name follows Room's index_<table>_<column> pattern. Room's schema
                // check after migration also compares indices, so this must match the index
                // declared for parentId.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_TopUpBalanceMethod_parentId` " +
                        "ON `TopUpBalanceMethod` (`parentId`)"
                )
            },
            migration(49, 50) { connection ->
                connection.execSQL("DROP TABLE `AvailableOrderBatchListInfo`")
                // Dropping and recreating discards every stored list info row. The new definition
                // differs from the one created in the 44 to 45 step only by the nullable refreshId
                // column.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` " +
                        "(`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, " +
                        "`refreshId` TEXT, " +
                        "PRIMARY KEY(`id`))"
                )
            },
            migration(50, 51) { connection ->
                connection.execSQL("DROP TABLE RoutePointEntity")
                // parentId references ContractEntity with both cascades: changing a contract's
                // time_slot_contract_id updates its points, and deleting the contract deletes
                // them. parentId is nullable, and when foreign keys are enforced SQLite skips the
                // check for a null value, so points without a contract are allowed. Old route
                // points are not copied.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `RoutePointEntity` (`pointId` INTEGER NOT NULL, " +
                        "`orderId` INTEGER NOT NULL, " +
                        "`parentId` INTEGER, " +
                        "`address` TEXT, " +
                        "`subwayStationName` TEXT, " +
                        "`subwayStationColor` TEXT, " +
                        "`estimatedArrivalDatetime` INTEGER, " +
                        "`estimatedLateArrivalDatetime` INTEGER, " +
                        "`estimatedVisitedDatetime` INTEGER, " +
                        "`executionStatus` TEXT, " +
                        "`compositePayAmount` TEXT NOT NULL, " +
                        "PRIMARY KEY(`pointId`), " +
                        "FOREIGN KEY(`parentId`) REFERENCES `ContractEntity`(`time_slot_contract_id`) " +
                        "ON UPDATE CASCADE ON DELETE CASCADE )"
                )
                // Third rebuild of AppServerConfig, whose create command repeats every earlier
                // column and adds isOrderFiltersLogicEnabled. That column is NOT NULL, so existing
                // rows are given 0, which is false in SQLite's integer booleans.
                connection.recreateTableAddingColumns(
                    tableName = "AppServerConfig",
                    newCreateCommand =
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`appMinVersion` INTEGER NOT NULL, " +
                        "`verificationSmsResendInterval` INTEGER NOT NULL, " +
                        "`timeToShowLatePointTimerMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, " +
                        "`timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, " +
                        "`feeFreeWithdrawLimit` TEXT, " +
                        "`maxCheckinDistanceMeters` INTEGER NOT NULL, " +
                        "`isAllowedToChangeWaitingTime` INTEGER NOT NULL, " +
                        "`promoFirstOrderReward` INTEGER NOT NULL, " +
                        "`promoFifthOrderReward` INTEGER NOT NULL, " +
                        "`promoRegistrationReward` INTEGER NOT NULL, " +
                        "`availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, " +
                        "`isArchiveLoggingEnabled` INTEGER NOT NULL, " +
                        "`codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, " +
                        "`isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, " +
                        "`orderBatchesListVisibilityMode` TEXT, " +
                        "`maxDistanceFromPointForPaidWaitingMeters` INTEGER, " +
                        "`backpackPublicOfferUrl` TEXT, " +
                        "`isOrderFiltersLogicEnabled` INTEGER NOT NULL)",
                    columns = *arrayOf("isOrderFiltersLogicEnabled" to 0)
                )
                // UpdateInfo and CheckinIssue are removed with no replacement, so their data is
                // gone after version 51. Neither statement has IF EXISTS, so each expects its
                // table to be present.
                connection.execSQL("DROP TABLE UpdateInfo")
                connection.execSQL("DROP TABLE CheckinIssue")
            },
            migration(51, 52) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN appCheck BOOL NOT NULL DEFAULT 0")
            },
            migration(52, 53) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN requiredProfileChecks  TEXT NOT NULL DEFAULT ''")
            },
            migration(53, 54) { connection ->
                connection.execSQL("ALTER TABLE OrderEntity ADD COLUMN 'vaultInfo' TEXT")
            },
            migration(54, 55) { connection ->
                connection.execSQL("DELETE FROM RoutePointEntity")
                // Every route point is deleted first, so once the nullable showAttention column
                // exists the table holds only rows written after this step.
                connection.execSQL("ALTER TABLE RoutePointEntity ADD COLUMN 'showAttention' INTEGER")
            },
            migration(55, 56) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isFindConnectedScannerEnabled BOOL NOT NULL DEFAULT 0")
            },
            migration(56, 57) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isCourierBackToCashDeliveryTypeEnabled BOOL NOT NULL DEFAULT 0")
            },
            migration(57, 58) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isShowScannerFindingOnMapEnabled BOOL NOT NULL DEFAULT 0")
            },
            migration(58, 59) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isItOkIfTwoItemsRemainInScan BOOL NOT NULL DEFAULT 0")
            },
            migration(59, 60) { connection ->
                connection.execSQL("ALTER TABLE OrderEntity ADD COLUMN 'isOnlineTip' BOOL NOT NULL DEFAULT 0")
            },
            migration(60, 61) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isAppResumeScannerSearchEnabled INTEGER NOT NULL DEFAULT 0")
            },
            migration(61, 62) { connection ->
                connection.execSQL("ALTER TABLE OrderEntity ADD COLUMN 'courierCheckInPointGeoJSON' TEXT")
            },
            migration(62, 63) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isShowUserFriendlyAddressEnabled INTEGER NOT NULL DEFAULT 0")
            },
            migration(63, 64) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN isReportBrokenPackQuantityOnExpeditionCostsEnabled INTEGER NOT NULL DEFAULT 0")
            },
            migration(64, 65) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN artificialWaitTimeSearchViolatorsIntervalSeconds INTEGER NULL")
            },
            migration(65, 66) { connection ->
                connection.execSQL("ALTER TABLE AppServerConfig ADD COLUMN cheatersStopWords TEXT NOT NULL DEFAULT '[]'")
            },
            migration(66, 67) { connection ->
                connection.execSQL("ALTER TABLE RoutePointEntity ADD COLUMN refundPrice TEXT")
                // refundPrice above is nullable and needs no default. These two flags are NOT
                // NULL, so existing points get 0 in each.
                connection.execSQL("ALTER TABLE RoutePointEntity ADD COLUMN isRefundable INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE RoutePointEntity ADD COLUMN hasPointChanged INTEGER NOT NULL DEFAULT 0")
            },
            migration(67, 68) { connection ->
                connection.execSQL("ALTER TABLE BalanceTransaction ADD COLUMN status TEXT NOT NULL DEFAULT 'accepted'")
                // Existing transactions get status 'accepted' from the previous statement and the
                // text '[]' as attachments here, which keeps both NOT NULL columns filled for old
                // rows.
                connection.execSQL("ALTER TABLE BalanceTransaction ADD COLUMN attachments TEXT NOT NULL DEFAULT '[]'")
                // sourceKey is nullable, so existing transactions simply get null.
                connection.execSQL("ALTER TABLE BalanceTransaction ADD COLUMN sourceKey TEXT")
                // lostItemFK is added as a plain nullable INTEGER. This statement declares no
                // foreign key constraint, so no referenced table is checked.
                connection.execSQL("ALTER TABLE BalanceTransaction ADD COLUMN lostItemFK INTEGER")
            },
            migration(68, 69) { connection ->
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ScreenNotification` " +
                        "(`keyId` TEXT NOT NULL, " +
                        "`text` TEXT, " +
                        "`buttonText` TEXT, " +
                        "`actionType` TEXT, " +
                        "`deepLink` TEXT, " +
                        "`deepLinkParam` TEXT, " +
                        "`expireTS` INTEGER, " +
                        "PRIMARY KEY(`keyId`))"
                )
            },
            migration(69, 70) { connection ->
                connection.execSQL("ALTER TABLE RoutePointEntity ADD COLUMN pickupFileLinks INTEGER NOT NULL DEFAULT ''")
            },
        )

        // Wraps a schema-update block into a Room migration between two versions.
        private fun migration(
            startVersion: Int,
            endVersion: Int,
            block: (SupportSQLiteDatabase) -> Unit
        ): Migration = object : Migration(startVersion, endVersion) {
            // Room calls migrate once per step on its upgrade path, in chain order, and passes the
            // open database. Forwarding to the block lets each list entry stay a plain lambda.
            override fun migrate(database: SupportSQLiteDatabase) {
                block(database)
            }
        }

        /**
         * Opens or creates the database file named databaseName and returns it. Each call builds a
         * new instance with its own connections.
         */
        fun buildDatabase(context: Context, databaseName: String): DDatabase {
            // allowMainThreadQueries stops Room from throwing when a DAO is called on the main
            // thread. fallbackToDestructiveMigration applies when no chain of MIGRATIONS leads
            // from the file's version to the current one, as for a file at version 30 or 47. In
            // that case Room drops and recreates all tables, losing their data, instead of
            // throwing. The list is spread into the vararg addMigrations.
            return Room.databaseBuilder(context, DDatabase::class.java, databaseName)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(*MIGRATIONS.toTypedArray())
                .build()
        }
    }
}
