/*
 * Builds the verification presenter by finding a Coordinator among the fragment's ancestors and
 * combining it with the fragment's arguments and shared services. The phone number, code-sent
 * flag, form version and spec come from the fragment; the resend interval comes from the server
 * config and the phone format from its provider. If no ancestor yields a Coordinator, creation
 * fails with an exception instead of returning a presenter.
 */
package com.zenberel.delivery.ui.authorization.verify

import androidx.fragment.app.Fragment
import app.push.otp.OneTimePasswordPushHandler
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import coordinator.Coordinator
import phoneformat.PhoneFormatProvider
import app.fragment.factory.PresenterProvider
import registration.RegistrationService
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class VerifyPresenterProvider : PresenterProvider<VerifyFragment>() {
    fun createPresenter(
        appConfigProvider: AppConfigRepository,
        clock: TimeProvider,
        fragment: VerifyFragment,
        registrationFormProvider: RegistrationFormRepository,
        registrationProvider: RegistrationService,
        strings: StringResources,
        dateFormatter: DateFormatter2,
        phoneFormatProvider: PhoneFormatProvider,
        oneTimePasswordProvider: OneTimePasswordPushHandler,
    ): VerifyPresenter {
        var parent: Fragment? = fragment.parentFragment

        // Walks up the parent fragments until one provides a coordinator presenter
        while (parent != null) {
            // A BaseMoxyFragment is asked for its presenter, otherwise a bottom panel flow
            // fragment for its cicerone cache; any other fragment yields null and the search moves
            // up.
            val presenter = (parent as? BaseMoxyFragment<*>)?.createPresenter()
                ?: ((parent as? BaseMoxyBottomPanelFlowFragment<*>)?.ciceroneCache)

            // The nearest ancestor that yields a Coordinator wins; no fragment above it is
            // checked.
            if (presenter is Coordinator) {
                return VerifyPresenter(
                    presenter,
                    clock,
                    fragment.phoneNumber,
                    fragment.isCodeAlreadySent,
                    registrationFormProvider,
                    registrationProvider,
                    fragment.formVersion,
                    strings,
                    dateFormatter,
                    appConfigProvider.serverConfig.verificationSmsResendDuration,
                    phoneFormatProvider.getPhoneFormat(),
                    fragment.verificationSpec,
                    oneTimePasswordProvider
                )
            }

            parent = parent.parentFragment
        }

        // Reached once the chain of parents ends without a Coordinator, including when the
        // fragment has no parent at all.
        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
