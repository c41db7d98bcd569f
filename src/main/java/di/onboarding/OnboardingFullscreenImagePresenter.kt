/*
 * Forwards the screen's button action to the shared onboarding presenter. When the screen has no
 * button or the button has no action, OnboardingAction.Default is sent instead.
 */
package di.onboarding

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import onboardingmodel.OnboardingAction
import onboardingmodel.OnboardingScreen
import ru.mibetec.base.ui.base.BaseViewPresenter

class OnboardingFullscreenImagePresenter(
    private val screen: OnboardingScreen,
    private val onboardingPresenter: OnboardingPresenter
) : BaseViewPresenter<Any>() {

    fun submitScreenStatus() {
        onboardingPresenter.handleAction(screen.button?.action ?: OnboardingAction.Default)
    }

}
