/*
 * Supplies a navigation Screen for each step's title, hint and icon, looked up by step index. It
 * also returns a Screen that starts verification for a form version, phone and spec, given a
 * closeAuth callback.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.github.terrakok.cicerone.Screen;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface RegistrationV2Repository {
    Screen getStepTitle(int stepIndex);

    Screen getStepHint(int stepIndex);

    Screen getStepIcon(int stepIndex);

    Screen startVerification(RegistrationForm.Version registrationFormVersion,
                                      String phone, VerificationSpec spec, Function0<Unit> closeAuth);
}
