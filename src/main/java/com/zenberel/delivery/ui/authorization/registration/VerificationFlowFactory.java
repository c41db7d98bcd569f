package com.zenberel.delivery.ui.authorization.registration;

import callback.Callback;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import navigation.AddressSelectionScreen;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface VerificationFlowFactory {
    /**
     * Implementations build the verification flow as an AddressSelectionScreen from the form
     * version, invite token and spec.
     */
    AddressSelectionScreen createVerificationFlow(RegistrationForm.Version formVersion, String orderInviteToken, VerificationSpec verificationSpec, Callback<kotlin.u_2> onSuccess);
}
