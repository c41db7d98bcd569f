/*
 * Rebuilds AppServerConfig through recreateTableAddingColumns with a new full CREATE statement,
 * supplying a value for one column, isReferralProgramEnabled.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda
import ru.mibetec.base.utils.recreateTableAddingColumns

@Suppress("ClassName")
internal object DDatabaseMigration15 : Lambda<Unit>(1), Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) {
        // This is passed only as the tableName argument. The CREATE statement spells
        // AppServerConfig literally, so a rename must be made in both places.
        val tableName = "AppServerConfig"

        // isReferralProgramEnabled is INTEGER NOT NULL in the statement and is paired with 1, not
        // the 0 used for the flags in the ContractEntity migrations. The id column is
        // AUTOINCREMENT, so SQLite never reuses its values.
        migration.recreateTableAddingColumns(
            tableName = tableName,
            newCreateCommand = "CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `isReferralProgramEnabled` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL)",
            "isReferralProgramEnabled" to 1,
        )
    }
}
