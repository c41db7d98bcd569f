/*
 * Builds the promo code presenter from the shared V2 registration form. It takes the page at the
 * fragment's step index and the block at its block index, and passes that block on as a
 * PromoCodeField together with the promo code repository and the strings.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.fragment.factory.PresenterProvider
import app.resources3.PromoCodeRepository
import app.registration.fields.FormBlock
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2PromoCodePresenterModule :
    PresenterProvider<RegistrationV2PromoCodeFragment>() {

    fun provide(
        fragment: RegistrationV2PromoCodeFragment,
        registrationFormProvider: RegistrationFormRepository,
        promoCodeProvider: PromoCodeRepository,
        strings: StringResources
    ): RegistrationV2PromoCodePresenter {
        // Both lookups use !! and the casts below are unchecked. A missing V2 form, or indexes
        // that point at other block types, throw when the presenter is created.
        val form = registrationFormProvider
            .getRegistrationForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider
            .getRegistrationForm(RegistrationForm.Version.V2)!!
            .blocks[fragment.stepIndex] as FormPage
        val block = registrationStep.blocks[fragment.blockIndex] as FormBlock
        return RegistrationV2PromoCodePresenter(
            form,
            registrationStep,
            block as PromoCodeField,
            promoCodeProvider,
            strings
        )
    }
}
