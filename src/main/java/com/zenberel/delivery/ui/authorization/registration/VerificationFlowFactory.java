package com.zenberel.delivery.ui.authorization.registration;


import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import com.github.terrakok.cicerone.Screen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface VerificationFlowFactory {
    /**
     * Implementations build the verification flow as a Screen from the form
     * version, invite token and spec.
     */
    Screen createVerificationFlow(RegistrationForm.Version formVersion, String orderInviteToken, VerificationSpec verificationSpec, Function0<Unit> onSuccess);
}
