/*
 * Resolves the description field's text resource when the first view attaches and sends the string
 * to the view. Only the field and the string resources are held as properties.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import decor.DecorItem
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2FieldDescriptionPresenter(
        registrationForm: RegistrationForm,
        registrationStep: FormPage,
        registrationField: DecorItem,
        strings: StringResources
) :
        BaseMoxyPresenter<FieldDescriptionView>() {

    private val registrationField = registrationField
    private val strings = strings


    /**
     * textRes is passed straight to getString, so it must name an existing string resource.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setText(strings.getString(registrationField.textRes))
    }


}
