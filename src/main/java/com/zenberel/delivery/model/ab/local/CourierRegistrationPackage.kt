package com.zenberel.delivery.model.ab.local

/** The A/B test of the courier's registration package, as the remote config names it. */
enum class CourierRegistrationPackage {
    PACKAGE_OPTIONAL
}
