/*
 * Lists device states; fromKey matches names ignoring case and maps any unrecognised key, such as
 * "blocked", to APPROVED instead of failing.
 */
package ru.mibetec.model.courier.local.models

enum class DeviceStatus {
    PENDING,
    APPROVED,
    DISABLED,
    NO_CONTACT,
    FRAUD;

    companion object {
        fun fromKey(key: String): DeviceStatus {
            return values().firstOrNull { it.name.equals(key, ignoreCase = true) } ?: APPROVED
        }
    }
}
