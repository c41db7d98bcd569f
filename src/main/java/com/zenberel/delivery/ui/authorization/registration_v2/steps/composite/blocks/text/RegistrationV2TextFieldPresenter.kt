/*
 * Binds one TextRegistrationField to its view. On first attach it pushes the field's settings to
 * the view. Afterwards every text change is written into the field's value, which updates the
 * field object taken from the form's block list. The field's alert is offered at most once per
 * presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.registration.fields.FormPage
import app.registration.fields.TextRegistrationField
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2TextFieldPresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    private val registrationField: TextRegistrationField,
    private val strings: StringResources
) : BaseMoxyPresenter<RegistrationV2TextFieldView>() {

    /**
     * Cleared on the first focus even when the field has no alert, so a later focus never shows
     * one.
     */
    private var alertPending = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The mask goes first so its watcher exists before setText loads the stored value.
        if (!registrationField.mask.isNullOrBlank()) {
            viewState.setMask(registrationField.mask)
        }
        viewState.setHint(strings.getString(registrationField.hint))
        // A null value shows as empty text.
        viewState.setText(registrationField.value ?: "")
        viewState.setInputType(registrationField.inputType)
        viewState.setTag(registrationField.registrationParam.paramName)
        // Called after setInputType because setKeyListener replaces the input type; the reverse
        // order would discard the digit filter.
        if (!registrationField.digits.isNullOrBlank())
            viewState.setDigits(registrationField.digits)
        if (registrationField.isRequired)
            viewState.showRequiredMark()
    }

    fun showFocusAlert() {
        if (alertPending) {
            alertPending = false
            registrationField.alert?.let { viewState.showAlertMessage(it) }
        }
    }

    fun onTextChanged(text: String) {
        registrationField.value = text
    }
}
