package com.zenberel.delivery.ui.profile.self_employed.registration

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import coordinator.RegistrationCoordinator2
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import selfemployed.SelfEmployedProvider

/**
 * Opens the step that the courier's self-employed status has reached ([SelfEmployedProvider.getRegistrationStep]),
 * and the next one each time a step is done. Its view shows nothing itself (SelfEmployedRegistrationEmptyViewState).
 */
class SelfEmployedRegistrationFlowPresenter(
    innerRouter: Router,
    private val selfEmployedProvider: SelfEmployedProvider,
    private val authorizationManager: AuthorizationManager,
    private val stepNavigator: SelfEmployedRegistrationScreens
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), RegistrationCoordinator2 {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        selfEmployedProvider.setRegistrationOpenedFlag(true)
        innerRouter.newRootScreen(screenOf(selfEmployedProvider.getRegistrationStep()))
    }

    override fun proceed() {
        innerRouter.replaceScreen(screenOf(selfEmployedProvider.getRegistrationStep()))
    }

    override fun goBack() {
        innerRouter.exit()
    }

    /** The screen of a step; with no step left, the last one (the tax app's permissions). */
    private fun screenOf(step: SelfEmployedRegistrationStep?): Screen = when (step) {
        SelfEmployedRegistrationStep.TAX_APP_REGISTRATION -> stepNavigator.createBankScreen()
        SelfEmployedRegistrationStep.DOCUMENTS_CHECK -> stepNavigator.createDocumentsScreen()
        SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES -> stepNavigator.createStepScreen(true, false)
        SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS, null -> stepNavigator.createCompleteScreen()
    }
}
