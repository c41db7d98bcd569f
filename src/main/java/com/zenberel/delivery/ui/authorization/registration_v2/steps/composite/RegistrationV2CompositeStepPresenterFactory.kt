/*
 * Builds the step presenter from the V2 registration form. It takes the page at the fragment's
 * stepIndex, then walks up the parent fragments until one has a presenter that is a
 * RegistrationStepListener, and uses that presenter as the coordinator. It throws if the form is
 * null or if no ancestor qualifies.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite

import androidx.fragment.app.Fragment

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

import app.fragment.factory.PresenterProvider

import registrationflow.RegistrationStepListener

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class RegistrationV2CompositeStepPresenterFactory : PresenterProvider<RegistrationV2CompositeStepFragment>() {

    fun createPresenter(
        registrationStepFragment: RegistrationV2CompositeStepFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources
    ): RegistrationV2CompositeStepPresenter {
        val registrationForm =
            registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // stepIndex indexes the form's blocks list; an index past the end throws
        // IndexOutOfBoundsException.
        val formStep =
            registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[registrationStepFragment.stepIndex]
        // The coordinator is the presenter of the nearest parent fragment that implements it
        var parent: Fragment? = registrationStepFragment.parentFragment
        while (parent != null) {
            // Each parent is tried first as a BaseMoxyFragment and then as a
            // BaseMoxyBottomPanelFlowFragment. A parent of neither type, or one whose presenter is
            // not a listener, is skipped and the search moves up.
            val parentPresenter =
                ((parent as? BaseMoxyFragment<*>)?.createPresenter()
                    ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.createPresenter()) as? RegistrationStepListener
            if (parentPresenter is RegistrationStepListener) {
                return RegistrationV2CompositeStepPresenter(
                    registrationForm,
                    formStep,
                    parentPresenter,
                    strings
                )
            }
            parent = parent.parentFragment
        }

        // Reached once the parentFragment chain ends without finding a listener.
        throw IllegalStateException("Fragment ${registrationStepFragment::class.java.simpleName} has no parent coordinator")
    }
}
