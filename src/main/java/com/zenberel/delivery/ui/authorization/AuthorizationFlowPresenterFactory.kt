/*
 * Builds the authorization flow presenter. It walks up the fragment's parents to the nearest one
 * whose presenter, or ciceroneCache for bottom-panel flow fragments, is a RegistrationCoordinator,
 * and uses that as the coordinator. The router comes from the fragment's own cicerone. If no such
 * ancestor exists, it throws IllegalStateException.
 */
package com.zenberel.delivery.ui.authorization

import app.registration.di.AbTestingProvider
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import coordinators.RegistrationCoordinator
import app.push.otp.OneTimePasswordPushHandler
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class AuthorizationFlowPresenterFactory : PresenterProvider<AuthorizationFlowFragment>() {

    fun createPresenter(
        fragment: AuthorizationFlowFragment,
        registrationFormProvider: RegistrationFormRepository,
        abTestingProvider: AbTestingProvider,
        globalPushHandlerContract: GlobalPushHandlerContract,
        oneTimePasswordProvider: OneTimePasswordPushHandler,
        screenFactoryContract: AuthorizationRequests
    ): AuthorizationFlowPresenter {
        val globalRouter = fragment.cicerone.router
        var parent: Fragment? = fragment.parentFragment
        while (parent != null) {
            // A BaseMoxyFragment parent supplies its presenter and a
            // BaseMoxyBottomPanelFlowFragment supplies ciceroneCache; any other fragment type
            // gives null and is skipped.
            val presenter = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.ciceroneCache

            // The first match wins, so the closest coordinator is used even when ancestors further
            // up also qualify.
            if (presenter is RegistrationCoordinator) {
                return AuthorizationFlowPresenter(
                    innerRouter = globalRouter,
                    coordinator = presenter,
                    registrationFormProvider = registrationFormProvider,
                    abTestingProvider = abTestingProvider,
                    globalPushHandlerContract = globalPushHandlerContract,
                    oneTimePasswordProvider = oneTimePasswordProvider,
                    screenFactoryContract = screenFactoryContract
                )
            }

            parent = parent.parentFragment
        }
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
