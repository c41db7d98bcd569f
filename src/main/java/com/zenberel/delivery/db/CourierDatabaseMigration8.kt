/*
 * Rebuilds the couriers table for one schema step with a single call to
 * recreateTableAddingColumns, passing the table name, the full target CREATE statement and one
 * column-to-value pair. The object is itself a function from SupportSQLiteDatabase to Unit, which
 * is the callback type CallbackMigration takes, so it can be handed there and runs when Room calls
 * migrate. It holds no state, so the single instance can serve any number of databases.
 */
package com.zenberel.delivery.db

import ru.mibetec.base.utils.recreateTableAddingColumns
import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the couriers table with the isOrderListTabHidden column, filled with 0.
object CourierDatabaseMigration8 : (SupportSQLiteDatabase) -> Unit {
    /**
     * After a migration, Room checks the resulting table against the schema it expects. This
     * statement must therefore declare every column with the same type, NOT NULL flag and primary
     * key, or opening the database fails. isOrderListTabHidden is INTEGER NOT NULL with no DEFAULT
     * clause, unlike hasBicycle and the two backpack columns. Any row placed in the new table
     * therefore needs a value for it, and the pair supplies 0. The expression body returns what
     * the helper returns, and since invoke overrides a Unit-returning function, that result must
     * be Unit.
     */
    override fun invoke(db: SupportSQLiteDatabase) =
        db.recreateTableAddingColumns(
            tableName = "couriers",
            newCreateCommand =
                "CREATE TABLE IF NOT EXISTS `couriers` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`databaseId` INTEGER NOT NULL, " +
                    "`email` TEXT, " +
                    "`working` INTEGER NOT NULL, " +
                    "`name` TEXT, " +
                    "`surname` TEXT, " +
                    "`middleName` TEXT, " +
                    "`address` TEXT, " +
                    "`addressPostalIndex` TEXT, " +
                    "`regionId` INTEGER NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`passportNumber` TEXT, " +
                    "`passportEmitterDate` TEXT, " +
                    "`passportAddress` TEXT, " +
                    "`passportPostalIndex` TEXT, " +
                    "`dateOfBirth` TEXT, " +
                    "`inn` TEXT, " +
                    "`isTimetableAvailable` INTEGER NOT NULL, " +
                    "`isTimetableEnabled` INTEGER NOT NULL, " +
                    "`bankId` TEXT, " +
                    "`bankAccount` TEXT, " +
                    "`bankIdLegal` TEXT, " +
                    "`bankAccountLegal` TEXT, " +
                    "`maskedBankCardNumbers` TEXT NOT NULL, " +
                    "`hasActiveTimeslots` INTEGER NOT NULL, " +
                    "`isBankIntegrationEnabled` INTEGER NOT NULL, " +
                    "`isBankIntegrationAllowed` INTEGER NOT NULL, " +
                    "`rating` REAL NOT NULL, " +
                    "`balanceLicHoldAmount` TEXT, " +
                    "`statusReadableName` TEXT, " +
                    "`registeredDate` TEXT, " +
                    "`deviceStatus` TEXT NOT NULL, " +
                    "`isLegal` INTEGER NOT NULL, " +
                    "`ogrn` TEXT, " +
                    "`isRequestCallAllowed` INTEGER NOT NULL, " +
                    "`bankCardIntegrationCodes` TEXT NOT NULL, " +
                    "`bankAccountNumber` TEXT, " +
                    "`withdrawalBankId` INTEGER, " +
                    "`appReferralLink` TEXT, " +
                    "`isRouteExists` INTEGER NOT NULL, " +
                    "`isTimeslotsEnabled` INTEGER NOT NULL, " +
                    "`isOrderBatchesEnabled` INTEGER NOT NULL, " +
                    "`isOrderListTabHidden` INTEGER NOT NULL, " +
                    "`unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                    "`shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                    "`completedContractsCount` INTEGER NOT NULL, " +
                    "`selfEmployedStatus` TEXT NOT NULL, " +
                    "`sberbankCodLogin` TEXT, " +
                    "`sberbankCodPassword` TEXT, " +
                    "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, " +
                    "`banTitle` TEXT, " +
                    "`banDetails` TEXT, " +
                    "`banContact` TEXT, " +
                    "`banEndTime` TEXT, " +
                    "`promoCode` TEXT, " +
                    "`earningsIncreasedPercent` INTEGER, " +
                    "`rawEditableFields` TEXT NOT NULL, " +
                    "`rawHiddenFields` TEXT NOT NULL, " +
                    "`achievements` TEXT NOT NULL, " +
                    "`recommenders` TEXT NOT NULL, " +
                    "`photos` TEXT NOT NULL, " +
                    "`balances` TEXT NOT NULL, " +
                    "`defaultMainScreen` TEXT NOT NULL, " +
                    "`tapToGoAccessCode` TEXT, " +
                    "`hasBicycle` INTEGER NOT NULL DEFAULT 0, " +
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
                    "`statistics_ordersCashlessCount` INTEGER NOT NULL, " +
                    "`statistics_totalOrdersCount` INTEGER NOT NULL, " +
                    "`statistics_iBoxOrdersCount` INTEGER NOT NULL, " +
                    "`statistics_monthlyStatisticsList` TEXT NOT NULL, " +
                    "`statistics_periodic` TEXT NOT NULL, " +
                    "`courier_transport_type_code` INTEGER, " +
                    "`courier_transport_type_name` TEXT, " +
                    "`courier_transport_type_tags` TEXT, " +
                    "`vacs_vacsBankName` TEXT, " +
                    "`vacs_vacsAccountNumber` TEXT, " +
                    "`reminder_text` TEXT, " +
                    "`reminder_important` INTEGER, " +
                    "`quarantine_description` TEXT, " +
                    "`quarantine_documents` TEXT, " +
                    "PRIMARY KEY(`id`))",
            "isOrderListTabHidden" to 0,
        )
}
