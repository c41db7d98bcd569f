package ru.mibetec.model.appconfig.client.local

/**
 * The stage of the move to another app that the migration pop-up announces.
 */
enum class MigrationPopupPhase {
    HIDDEN,
    ANNOUNCED,
    AVAILABLE,
    REQUIRED,
}
