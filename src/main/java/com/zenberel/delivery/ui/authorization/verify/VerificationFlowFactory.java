package com.zenberel.delivery.ui.authorization.verify;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import com.github.terrakok.cicerone.Screen;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface VerificationFlowFactory {
  /**
   * Builds a Screen from the form version, phone number, SMS-sent flag and
   * verification spec.
   */
  Screen create(
      RegistrationForm.Version registrationVersion,
      String mobilePhoneNumber,
      boolean hasSentPhoneConfirmationCodeViaSms, VerificationSpec verificationSpec);
}
