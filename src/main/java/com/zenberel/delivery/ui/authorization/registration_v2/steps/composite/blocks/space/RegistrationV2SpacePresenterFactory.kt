/*
 * Builds a RegistrationV2SpacePresenter for one fragment. It reads the V2 form from the
 * repository, picks the step at the fragment's stepIndex, and picks the block at blockIndex within
 * that step. The block is cast to SpaceDecor, and the presenter gets it together with the form,
 * the step and strings.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import decor.SpaceDecor
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2SpacePresenterFactory : PresenterProvider<RegistrationV2SpaceFragment>() {

    fun createPresenter(
        fragment: RegistrationV2SpaceFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources
    ): RegistrationV2SpacePresenter {
        // The !! throws NullPointerException if the repository returns no V2 form.
        val registrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // Example: stepIndex 1 and blockIndex 2 select the third block of the second step. An
        // index past the end throws IndexOutOfBoundsException.
        val registrationStep = registrationFormProvider
            .getRegistrationForm(RegistrationForm.Version.V2)!!
            .blocks[fragment.stepIndex]
        // The cast throws if the block at blockIndex is not a SpaceDecor.
        val decor = registrationStep.blocks[fragment.blockIndex] as SpaceDecor
        return RegistrationV2SpacePresenter(registrationForm, registrationStep, decor, strings)
    }
}
