/*
 * Builds the presenter for a photo registration step. It takes the V2 registration form from the
 * repository and picks the form page at the fragment's step index. It then searches the fragment's
 * parent chain for a presenter that is a RegistrationStepListener, which becomes the step's
 * coordinator. The presenter is created only once such a coordinator is found; otherwise creation
 * fails with an exception.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import registrationflow.RegistrationStepListener
import app.fragment.factory.PresenterProvider
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class PhotoStepPresenterFactory : PresenterProvider<RegistrationV2PhotoStepFragment>() {

    @Suppress("MaxLineLength")
    fun createPresenter(
        registrationStepFragment: RegistrationV2PhotoStepFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources
    ): RegistrationV2PhotoStepPresenter {
        // The !! throws if the repository has no V2 form, so the form must be loaded before this
        // step's presenter is built.
        val registrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // The block at stepIndex must exist and be a FormPage, or the index lookup or the cast
        // throws.
        val registrationStep = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[registrationStepFragment.stepIndex] as FormPage
        // Walks up the ancestors and returns on the nearest one whose presenter or flow presenter
        // is a RegistrationStepListener.
        var currentFragment: Fragment? = registrationStepFragment.parentFragment

        while (currentFragment != null) {
            // A plain presenter is tried before a flow presenter; an ancestor that is neither
            // fragment type gives null and the walk moves on.
            val coordinatorCandidate = ((currentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (currentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter)

            if (coordinatorCandidate is RegistrationStepListener) {
                return RegistrationV2PhotoStepPresenter(
                    coordinator = coordinatorCandidate,
                    registrationForm = registrationForm,
                    registrationStep = registrationStep,
                    strings = strings
                )
            }
            currentFragment = currentFragment.parentFragment
        }

        // Reached when no ancestor qualifies, including a fragment with no parent at all.
        throw IllegalStateException("Fragment ${registrationStepFragment::class.java.simpleName} has no parent coordinator")
    }
}
