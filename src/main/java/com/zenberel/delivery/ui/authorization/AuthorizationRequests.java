/*
 * A Cicerone Screen comes back from each of the four calls, so callers navigate to it rather than
 * receiving data. Registration takes a form version, a token string, a donation flag and the
 * verification spec; the code calls take the spec alone.
 */
package com.zenberel.delivery.ui.authorization;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import com.github.terrakok.cicerone.Screen;

import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * Requests for the registration and verification-code steps. Every method returns the
 * screen to show.
 */
public interface AuthorizationRequests {

    Screen registerUser(
            RegistrationForm.Version formVersion,
            String firebaseToken,
            boolean donationPart,
            VerificationSpec specs
    );

    Screen loadRegistrationForm(
            RegistrationForm.Version formVersion
    );

    Screen resendVerificationCode(VerificationSpec verificationSpec);

    Screen confirmVerificationCode(VerificationSpec verificationSpec);
}
