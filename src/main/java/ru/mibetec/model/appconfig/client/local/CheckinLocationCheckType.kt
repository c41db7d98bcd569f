package ru.mibetec.model.appconfig.client.local

/**
 * Whether a check-in needs the courier's location to be near the address.
 */
enum class CheckinLocationCheckType {
    NONE,
    REQUIRED,
}
