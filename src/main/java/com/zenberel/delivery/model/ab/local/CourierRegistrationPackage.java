package com.zenberel.delivery.model.ab.local;

/**
 * A/B test for the courier registration package: the arm the remote config names.
 */
public enum CourierRegistrationPackage {
    PACKAGE_OPTIONAL,
}
