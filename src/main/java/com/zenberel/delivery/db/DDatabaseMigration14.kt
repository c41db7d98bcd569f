/*
 * Rebuilds ContractEntity through recreateTableAddingColumns. It passes the helper the full CREATE
 * statement for the new layout and a value for each of the two columns named in the pairs.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

/**
 * Single-argument function object, so it can be passed wherever a (SupportSQLiteDatabase) -> Unit is expected.
 */
@Suppress("ClassName")
internal object DDatabaseMigration14 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {

        // This name is interpolated into the CREATE statement below, so the tableName argument and
        // the statement always name the same table. Renaming it here changes both.
        val tableName = "ContractEntity"

        // isReturnToStartPointSupposed and isManualOrdersSelectionAllowed are the last two columns
        // in the statement. Both are INTEGER NOT NULL, and each is paired with 0 rather than null.
        // The primary key time_slot_contract_id is declared here without NOT NULL.
        migration.recreateTableAddingColumns(
            tableName = tableName,
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `$tableName` (`time_slot_contract_id` INTEGER, `time_slot_id` INTEGER, `is_drop_off_required` INTEGER NOT NULL, `started_datetime` TEXT, `finished_datetime` TEXT, `status` TEXT, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `selviRaOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, PRIMARY KEY(`time_slot_contract_id`))",
            "isReturnToStartPointSupposed" to 0,
            "isManualOrdersSelectionAllowed" to 0,
        )
    }
}
