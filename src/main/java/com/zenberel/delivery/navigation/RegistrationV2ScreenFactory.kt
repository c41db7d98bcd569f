/*
 * Serves the registration V2 repository with screen objects. Three methods turn a step index into
 * a step screen or factory, and one starts the retry phone verification flow. Each call builds a
 * new object from its arguments alone. No index range is checked here, so bounds are left to the
 * screens that receive the index.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Repository
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.RegistrationV2CompositeStepScreen
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.PhotoStepScreen
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.RegistrationV2RegionStepFragmentFactory
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationV2ScreenFactory : RegistrationV2Repository {
    /**
     * stepIndex is passed unchanged; for example, index 0 yields a
     * RegistrationV2RegionStepFragmentFactory built with 0.
     */
    override fun getStepTitle(stepIndex: Int): RegistrationV2RegionStepFragmentFactory {
        return RegistrationV2RegionStepFragmentFactory(stepIndex)
    }

    override fun getStepHint(stepIndex: Int): PhotoStepScreen {
        return PhotoStepScreen(stepIndex)
    }

    override fun getStepIcon(stepIndex: Int): RegistrationV2CompositeStepScreen {
        return RegistrationV2CompositeStepScreen(stepIndex)
    }

    override fun startVerification(
        formVersion: RegistrationForm.Version,
        phoneNumber: String,
        spec: VerificationSpec,
        callback: () -> Unit
    ): RetryVerifyPhoneFlowScreen {
        // This is the same construction as PhoneVerificationScreenFactory.createVerificationFlow;
        // the callback is passed to the screen and not called here.
        return RetryVerifyPhoneFlowScreen(formVersion, phoneNumber, spec, callback)
    }
}
