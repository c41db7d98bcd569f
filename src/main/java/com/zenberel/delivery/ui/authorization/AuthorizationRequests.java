package com.zenberel.delivery.ui.authorization;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import navigation.AddressSelectionScreen;

import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * Requests for the registration and verification-code steps. Every method returns an
 * AddressSelectionScreen.
 */
public interface AuthorizationRequests {

    AddressSelectionScreen registerUser(
            RegistrationForm.Version formVersion,
            String firebaseToken,
            boolean donationPart,
            VerificationSpec specs
    );

    AddressSelectionScreen loadRegistrationForm(
            RegistrationForm.Version formVersion
    );

    AddressSelectionScreen resendVerificationCode(VerificationSpec verificationSpec);

    AddressSelectionScreen confirmVerificationCode(VerificationSpec verificationSpec);
}
