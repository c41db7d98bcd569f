package com.zenberel.delivery.model.registration.form.items.fields

/**
 * The courier's citizenship as the registration form asks it.
 */
enum class Citizenship {
    DOMESTIC, FOREIGN
}
