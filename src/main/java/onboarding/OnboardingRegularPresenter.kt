/*
 * Forwards a click on a standard onboarding screen to the shared onboarding presenter, choosing
 * the action from the screen's button.
 */
package onboarding

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import onboardingmodel.OnboardingAction
import onboardingmodel.OnboardingScreen
import ru.mibetec.base.ui.base.BaseViewPresenter

/**
 * Презентер онбординга стандартного образца
 */
class OnboardingRegularPresenter internal constructor(
    private val onboardingScreen: OnboardingScreen,
    private val onboardingPresenter: OnboardingPresenter
) : BaseViewPresenter<Any?>() {
    /**
     * Перенаправляет действие на основной презентер
     */
    fun handleAction() {
        // A screen without a button, or a button without an action, falls back to
        // OnboardingAction.Default.
        val action = onboardingScreen.button?.action ?: OnboardingAction.Default
        onboardingPresenter.handleAction(action)
    }
}
