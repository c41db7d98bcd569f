package com.zenberel.delivery.model.ab.local;

/**
 * A/B test for contract booking
 */
public enum ContractBookingTest {
    /**
     * Each constant names one arm of the contract booking test.
     */
    WARNING_BEFORE_PARAMETERS,
    WARNING_AFTER_PARAMETERS,
}
