/*
 * Presenter that keeps an EmploymentTypeField and drives the radio list for it. buildItems makes
 * one item per PreferredEmploymentType in values() order and checks the one equal to the field's
 * current value. The fragment adds buttons in that same order, so the position it reports back
 * maps to the same enum constant. onTypeSelected stores that constant and rebuilds the list.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import app.registration.fields.FormPage
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2EmploymentTypePresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    val field: EmploymentTypeField,
    val strings: StringResources,
) :
    BaseMoxyPresenter<EmploymentTypeView>() {

    private fun buildItems(): List<RegistrationV2EmploymentTypeItem> = PreferredEmploymentType.values().map {
        RegistrationV2EmploymentTypeItem(
            employmentType = it,
            title = strings.getString(it.getTitleResId()),
            isChecked = (field.employmentType == it),
            tag = it.name,
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTag(RegistrationParam.PREFERRED_EMPLOYMENT_TYPE.paramName)
        viewState.setItems(buildItems())
    }

    fun onTypeSelected(index: Int) {
        // The index comes straight from the fragment's option position and indexes values()
        // directly, so it must be below the number of constants or this throws.
        field.employmentType = PreferredEmploymentType.values()[index]
        // Rebuilt so the checked flags follow the new employmentType.
        viewState.setItems(buildItems())
    }
}
