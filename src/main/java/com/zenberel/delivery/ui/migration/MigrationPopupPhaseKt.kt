/*
 * Maps each migration phase to the string resources for the title and description of the popup.
 */
package com.zenberel.delivery.ui.migration

import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase
import vn.mibetec.R

/**
 * HIDDEN yields 0, which is never a valid resource id; the when is exhaustive over the enum, so a
 * new phase will not compile until it is mapped here.
 */
fun MigrationPopupPhase.getDescriptionRes() =
    when (this) {
        MigrationPopupPhase.HIDDEN -> 0
        MigrationPopupPhase.ANNOUNCED -> R.string.migration_popup_announce_description
        MigrationPopupPhase.AVAILABLE -> R.string.migration_popup_available_description
        MigrationPopupPhase.REQUIRED -> R.string.migration_popup_required_description
    }

fun MigrationPopupPhase.getTitleRes() =
    when (this) {
        MigrationPopupPhase.HIDDEN -> 0
        MigrationPopupPhase.ANNOUNCED -> R.string.migration_popup_announce_title
        MigrationPopupPhase.AVAILABLE -> R.string.migration_popup_available_title
        MigrationPopupPhase.REQUIRED -> R.string.migration_popup_required_title
    }
