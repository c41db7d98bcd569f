/*
 * Commands a registration presenter sends to its screen; methods without their own annotation
 * inherit AddToEndSingle, so their latest call is replayed to a reattached view, while
 * OneExecution methods run once and are not replayed.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationField;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import ru.mibetec.base.model.network.Consts;

import app.registration.fields.FormPage;

@AddToEndSingle
public interface RegistrationView extends MvpView {
    void displayRegistrationProgress();

    @OneExecution
    void openProfileScreen();

    @OneExecution
    void closeRegistrationForm();

    /**
     * Replayed on reattach, so a recreated view shows the last page again.
     */
    void displayRegistrationStep(FormPage step, boolean animate);

    @OneExecution
    void hideKeyboard();

    void hideRegistrationProgress();

    @OneExecution
    void displayRegistrationError(Consts.Errors errors);

    @OneExecution
    void displayRegistrationErrorMessage(String errorMessage);

    @OneExecution
    void displayValidationError(RegistrationField.ValidationError validationError);
}
