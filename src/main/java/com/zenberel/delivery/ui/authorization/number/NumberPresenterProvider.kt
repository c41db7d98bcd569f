/*
 * Builds NumberPresenter by walking up the fragment's parent chain until a parent exposes a
 * presenter that implements RegistrationFlowActions, and uses that presenter as the coordinator.
 * The phone format comes from the provider and the form version from the fragment's arguments. If
 * no ancestor qualifies, it throws.
 */
package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import app.fragment.factory.PresenterProvider
import flow.RegistrationFlowActions
import phoneformat.PhoneFormatProvider
import registration.RegistrationService
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class NumberPresenterProvider : PresenterProvider<NumberFragment>() {
    fun createPresenter(
        fragment: NumberFragment,
        phoneFormatProvider: PhoneFormatProvider,
        registrationFormProvider: RegistrationFormRepository,
        registrationProvider: RegistrationService,
        strings: StringResources,
    ): NumberPresenter {
        var parent: Fragment? = fragment.parentFragment
        while (parent != null) {
            // BaseMoxyFragment parents are asked through createPresenter and bottom-panel flow
            // fragments through flowPresenter; any other parent yields null and is skipped.
            val parentMoxyFragment = (parent as? BaseMoxyFragment<*>)?.createPresenter()
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter
            if (parentMoxyFragment is RegistrationFlowActions) {
                return NumberPresenter(
                    coordinator = parentMoxyFragment,
                    phoneFormatUtils = phoneFormatProvider.getPhoneFormat(),
                    registrationFormProvider = registrationFormProvider,
                    registrationProvider = registrationProvider,
                    registrationFormVersion = fragment.formVersion,
                    strings = strings
                )
            } else {
                // Moves one level up; the loop ends at the root, where parentFragment is null.
                parent = parent.parentFragment
            }
        }
        // Throws IllegalStateException naming the fragment class.
        error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
