/*
 * Builds the registration flow presenter from injected dependencies plus two values found at
 * runtime: the flow fragment's own router and the nearest ancestor coordinator. Creation fails
 * with IllegalStateException when no ancestor fragment exposes an OrdersCoordinator.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import coordinators.OrdersCoordinator
import app.fragment.factory.PresenterProvider
import phoneformat.PhoneFormatProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class RegistrationV2FlowPresenterProvider : PresenterProvider<RegistrationV2FlowFragment>() {
    fun createPresenter(
        fragment: RegistrationV2FlowFragment,
        registrationFormProvider: RegistrationFormRepository,
        authorizationManager: AuthorizationManager,
        router: Router,
        screenFactoryContract: RegistrationV2Repository,
        phoneFormatProvider: PhoneFormatProvider,
        strings: StringResources,
    ): RegistrationV2FlowPresenter {
        // This is the router of the flow fragment's own Cicerone, passed alongside the outer
        // router parameter.
        val flowRouter = fragment.cicerone.router
        // Walks up the parent chain to the nearest ancestor whose presenter is a
        // OrdersCoordinator, so the fragment must already be attached to its parents.
        var f = fragment.parentFragment
        while (f != null) {
            // A BaseMoxyFragment's presenter is checked first, and other ancestors fall back to a
            // bottom-panel flow presenter. Any other fragment yields null and is skipped.
            val presenter = (f as? BaseMoxyFragment<*>)?.presenter
                ?: (f as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter
            // The first match wins, so a nearer coordinator shadows any further up. The phone
            // format and verification spec are read once, at creation.
            if (presenter is OrdersCoordinator) {
                return RegistrationV2FlowPresenter(
                    flowRouter,
                    presenter,
                    registrationFormProvider,
                    authorizationManager,
                    phoneFormatProvider.getPhoneFormat(),
                    router,
                    fragment.getVerificationSpec(),
                    screenFactoryContract,
                    strings,
                )
            }
            f = f.parentFragment
        }
        // Reached when the fragment has no parent or no ancestor matched.
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
