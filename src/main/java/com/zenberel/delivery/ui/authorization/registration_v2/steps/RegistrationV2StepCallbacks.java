/*
 * Lets a registration step tell its host to advance or return.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps;

public interface RegistrationV2StepCallbacks {
    void goNext();

    void goBack();
}
