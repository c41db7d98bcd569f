/*
 * Defines the Room database stored in the file courier.db and the chain of schema migrations that
 * carries an existing file from version 1 through version 19. Callers get an instance from
 * buildDatabase, which registers MIGRATIONS. Room runs the needed steps in ascending order when it
 * opens a file at an older version, then checks the resulting tables against the schema it
 * generated. Each step is built by the private migration helper from a lambda run against the
 * database. clearOrderVersionHistoryRecordTable is a shorthand for steps that only empty one
 * table. The DAO accessors are abstract, and Room's generated subclass supplies their bodies.
 */
package com.zenberel.delivery.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.NetworkResourceDao
import com.zenberel.delivery.model.cod.CodPaymentDao
import com.zenberel.delivery.model.order.waiting.PaidWaitingDao
import converter.LocalDateConverter
import courier2.CourierRelationsHandler
import data.orderlist.ArchiveItemDao
import data.orderlist.AvailableItemDao
import org.joda.time.DateTime
import orderstore.OrderRecordDao
import orderversion.OrderVersionDao
import ru.mibetec.base.utils.mapColumnValues
import ru.mibetec.base.utils.recreateTableAddingColumns
import ru.mibetec.model.order_batch.local.OrderBatchDao
import app.db.dao.Database2
import app.db.dao.RoomDaoProvider

/**
 * Room's builder instantiates the generated subclass of this abstract class, so this class is
 * never constructed directly.
 */
abstract class CourierDatabase : RoomDatabase() {

    /**
     * Wrapper for an instance of the database.
     */
    internal inner class DatabaseWrapper : RoomDaoProvider(this@CourierDatabase), Database2

    /**
     * Built as a property initializer, so it exists from the moment the database object is
     * constructed, before builder configuration reaches the instance. Any work RoomDaoProvider's
     * constructor does with the database runs at that point. Being an inner class, it keeps a
     * reference to this database for its whole life.
     */
    internal val wrapper = DatabaseWrapper()

    /**
     * Each abstract accessor below gets its body from the generated subclass. Callers reach DAOs
     * only through these methods, so renaming one changes the API every caller uses.
     */
    abstract fun courierDao(): CourierRelationsHandler

    abstract fun availableItemsDao(): AvailableItemDao
    /**
     * The spelling archieveItemsDao is part of the public accessor name, so it must stay as is
     * unless every caller changes with it.
     */
    abstract fun archieveItemsDao(): ArchiveItemDao

    abstract fun orderDao(): OrderRecordDao

    abstract fun orderBatchDao(): OrderBatchDao

    abstract fun orderVersionHistoryDao(): OrderVersionDao

    /**
     * Like the other accessors, this takes no arguments and is resolved against the same database
     * instance. All DAOs therefore share one connection pool and one set of tables.
     */
    abstract fun networkResourceStateDao(): NetworkResourceDao

    abstract fun finishingCardPaymentDao(): CodPaymentDao

    abstract fun paidWaitingInterruptionDao(): PaidWaitingDao

    /**
     * Holds the factory and the migration list so they can be used before any database instance
     * exists.
     */
    companion object {
        /**
         * Each call creates a new database object for the same file name. The file itself is
         * opened lazily on first access, and that is when any pending migrations run.
         */
        fun buildDatabase(context: Context): CourierDatabase {
            // allowMainThreadQueries turns off Room's check that would otherwise throw when a
            // query runs on the main thread. The spread operator turns MIGRATIONS into the vararg
            // array that addMigrations expects. No destructive fallback is configured, so a
            // version gap in the chain makes opening fail rather than wiping the file.
            return Room.databaseBuilder(context, CourierDatabase::class.java, "courier.db")
                .allowMainThreadQueries()
                .addMigrations(*MIGRATIONS.toTypedArray())
                .build()
        }

        /**
         * Holds one Migration per consecutive version pair, 1→2 through 18→19, eighteen in total.
         * Room chains them, so a file at version 3 runs every step from 3→4 up to 18→19. The
         * empty-bodied steps run no SQL and only move the version forward. Room still validates
         * the schema after the last step, so every table must already match. A new version needs a
         * new entry appended here, or opening an older file fails.
         */
        val MIGRATIONS = listOf(
            migration(1, 2) {
                // Only these two couriers columns have their stored values rewritten in this step.
                // Every other column is left as is.
                val dateColumns = listOf("passportEmitterDate", "dateOfBirth")

                // Stored dates are converted to the local date representation
                dateColumns.forEach { column ->
                    mapColumnValues("couriers", "id", column) { value ->
                        value?.let { LocalDateConverter().fromLocalDate(DateTime(it).toLocalDate()) }
                    }
                }

                // The date rewrite above runs against the existing couriers table before this
                // rebuild, which uses the version-2 CREATE statement. The three pairs after the
                // statement give values for three columns it declares NOT NULL: 0, 0 and the text
                // []. The statement's column names, types and nullability must match the generated
                // schema exactly, or Room's check after migration throws.
                recreateTableAddingColumns(
                    tableName = "couriers",
                    newCreateCommand = "" +
                        "CREATE TABLE IF NOT EXISTS `couriers` " +
                        "(`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, " +
                        "`email` TEXT, `password` TEXT NOT NULL, `working` INTEGER NOT NULL, " +
                        "`name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, " +
                        "`addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT NOT NULL, " +
                        "`passportNumber` TEXT, `passportEmitterDate` TEXT, `passportAddress` TEXT, " +
                        "`passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, " +
                        "`isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, " +
                        "`bankId` TEXT, `bankAccount` TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, " +
                        "`maskedBankCardNumbers` TEXT NOT NULL, `quizCode` TEXT, " +
                        "`hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, " +
                        "`isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL NOT NULL, " +
                        "`balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, " +
                        "`isLegal` INTEGER NOT NULL, `ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, " +
                        "`bankCardIntegrationCodes` TEXT NOT NULL, `bankAccountNumber` TEXT, " +
                        "`withdrawalBankId` INTEGER, `appReferralLink` TEXT, " +
                        "`isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, " +
                        "`unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                        "`shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                        "`completedContractsCount` INTEGER NOT NULL, `selfEmployedStatus` TEXT NOT NULL, " +
                        "`sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, " +
                        "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, " +
                        "`banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, " +
                        "`earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, " +
                        "`rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, " +
                        "`recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, " +
                        "`defaultMainScreen` TEXT NOT NULL, " +
                        "`recruiter_statistics_registeredCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, " +
                        "`contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, " +
                        "`statistics_totalOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_monthlyStatisticsList` TEXT NOT NULL, `statistics_periodic` TEXT NOT NULL, " +
                        "`courier_transport_type_code` INTEGER, `courier_transport_type_name` TEXT, " +
                        "`vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, `quarantine_description` TEXT, " +
                        "`quarantine_documents` TEXT, PRIMARY KEY(`id`))",
                    "shouldShowCompletedContractsCount" to 0,
                    "completedContractsCount" to 0,
                    "rawHiddenFields" to "[]"
                )
            },

            migration(2, 3) {
            },
            migration(3, 4) {
            },
            clearOrderVersionHistoryRecordTable(4, 5),
            migration(5, 6) {
            },
            migration(6, 7) {
            },
            migration(7, 8) {
            },
            migration(8, 9) {
            },
            clearOrderVersionHistoryRecordTable(9, 10),
            migration(10, 11) {
            },
            clearOrderVersionHistoryRecordTable(11, 12),
            migration(12, 13) {
            },
            clearOrderVersionHistoryRecordTable(13, 14),

            migration(14, 15) {
                // Compared with the 1→2 statement, this one drops the password and quizCode
                // columns and declares a number of new ones. These include registeredDate,
                // deviceStatus, isSelfieEnabled, isStatisticsHidden, statistics_iBoxOrdersCount,
                // courier_transport_type_tags and partner_id. hasBicycle and the two backpack
                // columns carry DEFAULT 0 in the statement itself. The pairs give isSelfieEnabled
                // 1, isStatisticsHidden 0 and partner_id null.
                recreateTableAddingColumns(
                    tableName = "couriers",
                    newCreateCommand = "CREATE TABLE IF NOT EXISTS `couriers` " +
                        "(`id` INTEGER NOT NULL, `status` TEXT NOT NULL, " +
                        "`databaseId` INTEGER NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, " +
                        "`name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, " +
                        "`addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT NOT NULL, " +
                        "`passportNumber` TEXT, `passportEmitterDate` TEXT, `passportAddress` TEXT, " +
                        "`passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, " +
                        "`isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, " +
                        "`bankId` TEXT, `bankAccount` TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, " +
                        "`maskedBankCardNumbers` TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, " +
                        "`isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL NOT NULL, " +
                        "`balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, " +
                        "`registeredDate` TEXT, `deviceStatus` TEXT NOT NULL, `isLegal` INTEGER NOT NULL, " +
                        "`ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, " +
                        "`bankCardIntegrationCodes` TEXT NOT NULL, `bankAccountNumber` TEXT, " +
                        "`withdrawalBankId` INTEGER, `appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, " +
                        "`isTimeslotsEnabled` INTEGER NOT NULL, " +
                        "`isOrderBatchesEnabled` INTEGER NOT NULL, " +
                        "`isOrderListTabHidden` INTEGER NOT NULL, " +
                        "`isSingleTapBookingEnabled` INTEGER NOT NULL, " +
                        "`unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                        "`shouldShowCompletedContractsCount` INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, " +
                        "`selfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, " +
                        "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, " +
                        "`banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` INTEGER, " +
                        "`rawEditableFields` TEXT NOT NULL, `rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, " +
                        "`recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, " +
                        "`defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, `isSelfieEnabled` INTEGER NOT NULL, " +
                        "`isStatisticsHidden` INTEGER NOT NULL, `hasBicycle` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, " +
                        "`recruiter_statistics_registeredCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, " +
                        "`contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_iBoxOrdersCount` INTEGER NOT NULL, `statistics_monthlyStatisticsList` TEXT NOT NULL, " +
                        "`statistics_periodic` TEXT NOT NULL, `courier_transport_type_code` INTEGER, " +
                        "`courier_transport_type_name` TEXT, `courier_transport_type_tags` TEXT, " +
                        "`vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` TEXT, " +
                        "`partner_id` INTEGER, PRIMARY KEY(`id`))",
                    "partner_id" to null,
                    "isSelfieEnabled" to 1,
                    "isStatisticsHidden" to 0,
                )
            },

            migration(15, 16) {
                // This statement repeats the 14→15 one with a single extra nullable column,
                // taxiModeActivityRating, which the pair sets to null.
                recreateTableAddingColumns(
                    tableName = "couriers",
                    newCreateCommand = "CREATE TABLE IF NOT EXISTS `couriers` " +
                        "(`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, " +
                        "`email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, " +
                        "`middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER " +
                        "NOT NULL, `phone` TEXT NOT NULL, `passportNumber` TEXT, `passportEmitterDate` TEXT," +
                        " `passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, " +
                        "`inn` TEXT, `isTimetableAvailable` INTEGER NOT NULL, " +
                        "`isTimetableEnabled` INTEGER NOT NULL, `bankId` TEXT, `bankAccount` TEXT, " +
                        "`bankIdLegal` TEXT, `bankAccountLegal` TEXT, `maskedBankCardNumbers` TEXT NOT NULL," +
                        " `hasActiveTimeslots` INTEGER NOT NULL, `isBankIntegrationEnabled` INTEGER NOT NULL," +
                        " `isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL NOT NULL, " +
                        "`balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, `registeredDate` TEXT, " +
                        "`deviceStatus` TEXT NOT NULL, `isLegal` INTEGER NOT NULL, `ogrn` TEXT, " +
                        "`isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` TEXT NOT NULL, " +
                        "`bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` TEXT, " +
                        "`isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, " +
                        "`isOrderBatchesEnabled` INTEGER NOT NULL, `isOrderListTabHidden` INTEGER " +
                        "NOT NULL, `isSingleTapBookingEnabled` INTEGER NOT NULL, " +
                        "`unseenTimeSlotDaysCount` INTEGER NOT NULL, `shouldShowCompletedContractsCount` " +
                        "INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, " +
                        "`selfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` " +
                        "TEXT, `timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, " +
                        "`banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, " +
                        "`earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, " +
                        "`rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, " +
                        "`recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT " +
                        "NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, " +
                        "`isSelfieEnabled` INTEGER NOT NULL, `isStatisticsHidden` INTEGER NOT NULL, " +
                        "`hasBicycle` INTEGER NOT NULL DEFAULT 0, `isBackpackSectionAvailable` INTEGER " +
                        "NOT NULL DEFAULT 0, `isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, " +
                        "`taxiModeActivityRating` INTEGER, `recruiter_statistics_registeredCouriersCount` " +
                        "INTEGER, `recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, " +
                        "`contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` " +
                        "INTEGER NOT NULL, `statistics_iBoxOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_monthlyStatisticsList` TEXT NOT NULL, `statistics_periodic` TEXT " +
                        "NOT NULL, `courier_transport_type_code` INTEGER, `courier_transport_type_name` " +
                        "TEXT, `courier_transport_type_tags` TEXT, `vacs_vacsBankName` TEXT, " +
                        "`vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, `reminder_important` " +
                        "INTEGER, `quarantine_description` TEXT, `quarantine_documents` TEXT, " +
                        "`partner_id` INTEGER, PRIMARY KEY(`id`))",
                    "taxiModeActivityRating" to null
                )
            },

            migration(16, 17) {
                // Empties four tables while keeping their structure, so the next version starts
                // with these tables present but without rows. Any later schema check still needs
                // their columns to already match.
                execSQL("DELETE FROM `order_records`")
                execSQL("DELETE FROM `available_items`")
                execSQL("DELETE FROM `archive_items`")
                // This is the same statement that clearOrderVersionHistoryRecordTable runs. Here
                // it is combined with the other three deletes in one step.
                execSQL("DELETE FROM `order_version_records`")
            },

            migration(17, 18) {
            },
            migration(18, 19) {
                // Called with no column-value pairs. Unlike the 15→16 statement, this one declares
                // no hasBicycle, isBackpackSectionAvailable, isBackpackPublicOfferAccepted or
                // taxiModeActivityRating columns. The rebuilt couriers table therefore has only
                // the columns listed here.
                recreateTableAddingColumns(
                    tableName = "couriers",
                    newCreateCommand = "CREATE TABLE IF NOT EXISTS `couriers` " +
                        "(`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER " +
                        "NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, " +
                        "`surname` TEXT, `middleName` TEXT, `address` TEXT, " +
                        "`addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT " +
                        "NOT NULL, `passportNumber` TEXT, `passportEmitterDate` TEXT, " +
                        "`passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, " +
                        "`inn` TEXT, `isTimetableAvailable` INTEGER NOT NULL, " +
                        "`isTimetableEnabled` INTEGER NOT NULL, `bankId` TEXT, `bankAccount` " +
                        "TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, `maskedBankCardNumbers` " +
                        "TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` " +
                        "INTEGER NOT NULL, `rating` REAL NOT NULL, `balanceLicHoldAmount` TEXT , " +
                        "`statusReadableName` TEXT, `registeredDate` TEXT, `deviceStatus` TEXT " +
                        "NOT NULL, `isLegal` INTEGER NOT NULL, `ogrn` TEXT, " +
                        "`isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` " +
                        "TEXT NOT NULL, `bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, " +
                        "`appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, " +
                        "`isTimeslotsEnabled` INTEGER NOT NULL, `isOrderBatchesEnabled` INTEGER " +
                        "NOT NULL, `isOrderListTabHidden` INTEGER NOT NULL, " +
                        "`isSingleTapBookingEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` " +
                        "INTEGER NOT NULL, `shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                        "`completedContractsCount` INTEGER NOT NULL, `selfEmployedStatus` TEXT " +
                        "NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, " +
                        "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, " +
                        "`banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` " +
                        "TEXT, `earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT " +
                        "NOT NULL, `rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, " +
                        "`recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT " +
                        "NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, " +
                        "`isSelfieEnabled` INTEGER NOT NULL, `isStatisticsHidden` INTEGER NOT " +
                        "NULL, `recruiter_statistics_registeredCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, " +
                        "`contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, " +
                        "`statistics_totalOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_iBoxOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_monthlyStatisticsList` TEXT NOT NULL, " +
                        "`statistics_periodic` TEXT NOT NULL, `courier_transport_type_code` " +
                        "INTEGER, `courier_transport_type_name` TEXT, `courier_transport_type_tags` " +
                        "TEXT, `vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, " +
                        "`reminder_text` TEXT, `reminder_important` INTEGER, `quarantine_description` " +
                        "TEXT, `quarantine_documents` TEXT, `partner_id` INTEGER, PRIMARY KEY(`id`))",
                )
            },
        )

        /**
         * Builds a step whose only action is deleting every row of order_version_records. It is
         * used for 4→5, 9→10, 11→12 and 13→14. Because the table's structure is not touched, it
         * fits only steps where that table's schema stays the same.
         */
        private fun clearOrderVersionHistoryRecordTable(
            start: Int,
            end: Int,
        ): Migration {
            // start and end are passed straight through, so each call must name a consecutive pair
            // that no other entry in MIGRATIONS already covers.
            return migration(start, end) {
                execSQL("DELETE FROM `order_version_records`")
            }
        }

        /**
         * Adapts a lambda with a SupportSQLiteDatabase receiver into a Room Migration. Step bodies
         * can then call execSQL and the imported helpers directly on the database.
         */
        private fun migration(start: Int, end: Int, migrate: SupportSQLiteDatabase.() -> Unit): Migration {
            // An anonymous object keeps start and end as the versions Room reads to order and
            // chain the steps.
            return object : Migration(start, end) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Resolves to the captured lambda parameter rather than this override, because
                    // Kotlin prefers a local name over a member of the implicit receiver. The
                    // database is passed as the lambda's receiver, so no recursion occurs.
                    migrate(database)
                }
            }
        }
    }
}
