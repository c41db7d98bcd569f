/*
 * Drops and recreates ContractEntity once more, with no rows copied. Its statement is the
 * DDatabaseMigration21 layout plus rawPaymentDetailsRows, TEXT NOT NULL, placed between
 * rawPayoutDistributionDate and rawShortTariffDetails.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal object DDatabaseMigration22 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // This name is used unquoted in both statements. The later CREATE depends on the DROP
        // before it, since IF NOT EXISTS would otherwise skip creation and keep the old columns.
        val tableName = "ContractEntity"

        // The table is recreated from scratch; existing rows are dropped
        migration.execSQL("DROP TABLE IF EXISTS $tableName")

        // The table starts empty after this step. Any row written later must supply every NOT NULL
        // column, rawPaymentDetailsRows included, because the statement declares no DEFAULT
        // values.
        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `selviRaOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawPaymentDetailsRows` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, PRIMARY KEY(`time_slot_contract_id`))"
        )
    }
}
