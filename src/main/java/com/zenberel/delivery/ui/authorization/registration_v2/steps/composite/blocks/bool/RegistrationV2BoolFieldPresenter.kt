/*
 * Presenter for one BoolFormField. On first attach it sends the title, checked state and required
 * flag to the view, and afterwards it writes each checkbox change straight into the field.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool

import app.registration.fields.FormPage
import com.zenberel.delivery.model.registration.form.items.fields.BoolFormField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2BoolFieldPresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    private val field: BoolFormField,
    val strings: StringResources,
) :
    BaseMoxyPresenter<RegistrationV2BoolFieldView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A position of zero or below gives an empty title. Otherwise the position is passed to
        // strings.getString as the resource to load.
        viewState.setText(field.position.takeIf { it > 0 }?.let { strings.getString(it) } ?: "")
        viewState.setChecked(field.isChecked)
        viewState.setRequired(field.isRequired)
    }

    fun onCheckedChanged(checked: Boolean) {
        field.isChecked = checked
    }
}
