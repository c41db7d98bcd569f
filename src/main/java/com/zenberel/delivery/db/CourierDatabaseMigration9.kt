/*
 * Rebuilds the couriers table for the next schema step in the same way as
 * CourierDatabaseMigration8, through one recreateTableAddingColumns call. The CREATE statement is
 * that migration's column list with one extra column, isSingleTapBookingEnabled, placed right
 * after isOrderListTabHidden. Only that extra column gets an explicit value pair, while every
 * other column, including isOrderListTabHidden, is declared without one. Like the other callbacks
 * here, the object is a (SupportSQLiteDatabase) -> Unit function with no state, so it fits
 * CallbackMigration's callback parameter.
 */
package com.zenberel.delivery.db

import ru.mibetec.base.utils.recreateTableAddingColumns
import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the couriers table with the isSingleTapBookingEnabled column, filled with 0.
object CourierDatabaseMigration9 : (SupportSQLiteDatabase) -> Unit {
    /**
     * Room compares the rebuilt table with its expected schema, so these definitions must match it
     * exactly in type, nullability and primary key. Apart from the added column, they must also
     * stay identical to the statement in CourierDatabaseMigration8, or the two steps disagree on
     * what couriers looks like. isSingleTapBookingEnabled is INTEGER NOT NULL without a DEFAULT
     * clause, so rows in the new table need a value for it, and the pair gives 0. Listing
     * isOrderListTabHidden again without a pair means this step supplies no value for that column.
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
                    "`isSingleTapBookingEnabled` INTEGER NOT NULL, " +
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
            "isSingleTapBookingEnabled" to 0,
        )
}
