package com.zenberel.delivery.ui.profile.self_employed.registration

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import coordinator.RegistrationCoordinator2
import moxy.MvpView
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import selfemployed.SelfEmployedProvider

/**
 * Opens the step that the courier's self-employed status has reached ([SelfEmployedProvider.getRegistrationStep]),
 * and the next one each time a step is done or a courier's update reaches another step. Its view shows nothing itself
 * (SelfEmployedRegistrationEmptyViewState).
 */
class SelfEmployedRegistrationFlowPresenter(
    innerRouter: Router,
    private val selfEmployedProvider: SelfEmployedProvider,
    private val authorizationManager: AuthorizationManager,
    private val stepNavigator: SelfEmployedRegistrationScreens
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), RegistrationCoordinator2 {

    /** The step whose screen shows (the tax app's permissions for none left). */
    private var shown: SelfEmployedRegistrationStep? = null

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateComplete2(updatable: Updatable) {
            if ((selfEmployedProvider.getRegistrationStep() ?: SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS) != shown) proceed()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        selfEmployedProvider.setRegistrationOpenedFlag(true)
        authorizationManager.currentCourierWrapper!!.addOnUpdateListener(updateListener)
        innerRouter.newRootScreen(screenOf(selfEmployedProvider.getRegistrationStep()))
    }

    override fun proceed() {
        innerRouter.replaceScreen(screenOf(selfEmployedProvider.getRegistrationStep()))
    }

    override fun onDestroy() {
        super.onDestroy()
        authorizationManager.currentCourierWrapper?.removeOnUpdateListener(updateListener)
    }

    override fun goBack() {
        innerRouter.exit()
    }

    /** The screen of a step; with no step left, the last one (the tax app's permissions). */
    private fun screenOf(step: SelfEmployedRegistrationStep?): Screen = when (step.also { shown = it ?: SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS }) {
        SelfEmployedRegistrationStep.TAX_APP_REGISTRATION -> stepNavigator.createBankScreen()
        SelfEmployedRegistrationStep.DOCUMENTS_CHECK -> stepNavigator.createDocumentsScreen()
        SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES -> stepNavigator.createStepScreen(true, false)
        SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS, null -> stepNavigator.createCompleteScreen()
    }
}
