package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import functions.Function0;

import kotlin.Unit;

import navigation.AddressSelectionScreen;

import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * Step data is looked up by index. The accepted range of stepIndex is set by the implementation.
 */
public interface RegistrationV2Repository {
    AddressSelectionScreen getStepTitle(int stepIndex);

    AddressSelectionScreen getStepHint(int stepIndex);

    AddressSelectionScreen getStepIcon(int stepIndex);

    /**
     * closeAuth is passed in as a callback, and the implementation decides when it runs.
     */
    AddressSelectionScreen startVerification(RegistrationForm.Version registrationFormVersion,
                                      String phone, VerificationSpec spec, Function0<Unit> closeAuth);
}
