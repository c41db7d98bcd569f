/*
 * Rebuilds the ContractEntity table through the recreateTableAddingColumns helper, passing its
 * complete new CREATE statement and one column-to-value pair.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.utils.recreateTableAddingColumns

object DDatabaseMigration9 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        // The new schema keeps the four guarantee amount columns from migration 4 as TEXT NOT
        // NULL, keys the table on time_slot_contract_id, and declares abandonFeeApplyStart as a
        // nullable INTEGER, so the null paired with that column fits it.
        db.recreateTableAddingColumns(
            tableName = "ContractEntity",
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER, `time_slot_id` INTEGER, `is_drop_off_required` INTEGER NOT NULL, `started_datetime` TEXT, `finished_datetime` TEXT, `status` TEXT, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, PRIMARY KEY(`time_slot_contract_id`))",
            "abandonFeeApplyStart" to null
        )
    }
}
