/*
 * Builds the region step presenter from the V2 registration form, the page at the fragment's step
 * index, and a coordinator found among the fragment's ancestors. The search checks each ancestor
 * from nearest to farthest. The first one whose Moxy presenter, or whose bottom panel flow
 * coordinator, implements RegistrationStepListener becomes the presenter's coordinator. If no
 * ancestor qualifies, creation fails with IllegalStateException instead of returning a presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region

import androidx.fragment.app.Fragment
import app.fragment.factory.PresenterProvider
import app.region.RegionProvider
import app.registration.fields.FormPage
import appconfig.AppConfigRepository
import registrationflow.RegistrationStepListener
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class RegistrationV2RegionStepPresenterFactory : PresenterProvider<RegistrationV2RegionStepFragment>() {

    fun createPresenter(
        registrationStepFragment: RegistrationV2RegionStepFragment,
        registrationFormProvider: RegistrationFormRepository,
        regionProvider: RegionProvider,
        appConfigProvider: AppConfigRepository,
        strings: StringResources,
    ): RegistrationV2RegionStepPresenter {

        val registrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // A missing form fails at the !!, and a block at stepIndex that isn't a FormPage fails at
        // the cast with ClassCastException.
        val registrationStep = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[registrationStepFragment.stepIndex] as FormPage

        // Walk up the parent fragments until one of them holds the registration coordinator
        var parenFragment: Fragment? = registrationStepFragment.parentFragment
        while (parenFragment != null) {
            // The bottom panel coordinator is checked only when this fragment gives no non-null
            // BaseMoxyFragment presenter.
            val presenter = (parenFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parenFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.coordinator
            if (presenter is RegistrationStepListener) {
                return RegistrationV2RegionStepPresenter(registrationForm, registrationStep, regionProvider, appConfigProvider, presenter, strings)
            }
            parenFragment = parenFragment.parentFragment
        }

        // Reached only when no ancestor exposes a RegistrationStepListener.
        throw IllegalStateException("Fragment ${registrationStepFragment::class.java.simpleName} has no parent coordinator")
    }
}
