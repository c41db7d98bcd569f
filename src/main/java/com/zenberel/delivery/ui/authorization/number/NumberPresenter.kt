/*
 * Checks and submits the phone number for the authorization step. restorePhoneFromForm and
 * onPhoneChanged keep localPhoneCopy either valid or empty and enable the next button to match.
 * submitPhone hands straight to the coordinator when the form already holds this phone together
 * with a verification, and otherwise writes the phone into the form and requests a verification
 * SMS. A successful result goes to the coordinator directly or first through an explanation
 * dialog, whose button calls proceedToVerification.
 */
package com.zenberel.delivery.ui.authorization.number

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import flow.RegistrationFlowActions
import io.reactivex.disposables.Disposable
import registration.RegistrationService
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.ioToMain
import ru.mibetec.model.shared.registration.ConfirmationTransport
import verification.SmsSendResult
import vn.mibetec.R

class NumberPresenter(
    private val coordinator: RegistrationFlowActions,
    private val phoneFormatUtils: PhoneFormat,
    private val registrationFormProvider: RegistrationFormRepository,
    private val registrationProvider: RegistrationService,
    private val registrationFormVersion: RegistrationForm.Version,
    private val strings: StringResources,
) : BaseMoxyPresenter<NumberView>() {

    /**
     * Holds either a number that phoneFormatUtils accepts or an empty string; submitPhone depends
     * on this.
     */
    private var localPhoneCopy: String = ""

    fun restorePhoneFromForm() {
        val registrationForm = registrationFormProvider.getRegistrationForm(registrationFormVersion)
        // The form's header holds the phone; submitPhone writes localPhoneCopy into it.
        val storedPhone = registrationForm?.header

        // A missing or invalid stored phone leaves both the field and localPhoneCopy unchanged.
        if (storedPhone != null && phoneFormatUtils.isValid(storedPhone)) {
            localPhoneCopy = storedPhone
            viewState.setPhoneNumber(storedPhone)
        }
    }

    fun onPhoneChanged(phone: String) {
        val isValid = phoneFormatUtils.isValid(phone)
        // An invalid input blanks the copy, so an old valid number cannot be submitted after the
        // user edits it into something invalid.
        localPhoneCopy = when {
            isValid -> phone
            else -> ""
        }

        // Any edit clears a previous request error.
        viewState.hideRequestVerificationFailure()
        viewState.setNextStepEnabled(isValid)
    }

    fun submitPhone() {
        // Throws IllegalStateException; the next button stays disabled for invalid input, so a
        // click cannot normally reach this with a blank copy.
        check(localPhoneCopy.isNotBlank()) { "should not be called with blank phone 'localPhoneCopy'" }

        val registrationForm = registrationFormProvider.getRegistrationForm(registrationFormVersion)
        val registrationFormVerification = registrationForm?.verification

        // Skips the SMS only when the form already holds this exact phone, a non-blank footer and
        // a verification; for example, returning to the step with an unchanged number goes
        // straight on.
        if (registrationForm != null && registrationForm.header == localPhoneCopy && !registrationForm.footer.isNullOrBlank() && registrationFormVerification != null) {
            coordinator.onPhoneSubmitted(localPhoneCopy, registrationFormVerification)
        } else {
            // Storing the new phone and clearing the footer makes the shortcut above fail for this
            // form until the footer is filled in again.
            registrationForm?.header = localPhoneCopy
            registrationForm?.footer = null

            // Runs on io and delivers on the main thread; progress shows on subscribe and hides in
            // doFinally, and the subscription is disposed with the presenter.
            registrationProvider.sendVerificationSms(localPhoneCopy, false)
                .ioToMain()
                .doOnSubscribe(::onRequestStart)
                .doFinally(::onRequestFinish)
                .subscribe(::handleVerificationResult, ::onRequestError)
                .disposeOnDestroy()
        }
    }

    private fun onRequestStart(disposable: Disposable) {
        viewState.showNextStepProgress()
    }

    private fun onRequestFinish() {
        viewState.hideNextStepProgress()
    }

    private fun onRequestError(error: Throwable) {
        // The error's details are dropped and a generic string is shown instead.
        viewState.showRequestVerificationFailure(strings.getString(R.string.error_unknown))
    }

    private fun handleVerificationResult(checkResult: SmsSendResult) {
        when (checkResult) {
            is SmsSendResult.Success -> {
                // Only PUSH and CALL show a dialog first; any other transport goes straight on.
                if (checkResult.spec.shouldShowExplanationWarning) {
                    when (checkResult.spec.transport) {
                        ConfirmationTransport.PUSH -> viewState.showExplanationDialog(
                            strings.getString(R.string.registration_auth_verify_explanation_push_title),
                            strings.getString(R.string.registration_auth_verify_explanation_push_message),
                            strings.getString(R.string.ok),
                            checkResult
                        )
                        // The call message gets the phone returned in the result, formatted for
                        // display, under the "phone" key.
                        ConfirmationTransport.CALL -> viewState.showExplanationDialog(
                            strings.getString(R.string.registration_auth_verify_explanation_call_title),
                            strings.formatWithPairs(
                                R.string.registration_auth_verify_explanation_call_message,
                                "phone" to phoneFormatUtils.formatNumber(checkResult.phone)
                            ),
                            strings.getString(R.string.ok),
                            checkResult
                        )
                        else -> proceedToVerification(checkResult)
                    }
                } else {
                    proceedToVerification(checkResult)
                }
            }
            is SmsSendResult.Failure -> viewState.showRequestVerificationFailure(checkResult.errorMessageValue.create(strings))
            is SmsSendResult.Idle -> Unit
        }
    }

    /**
     * Public because the fragment's dialog button calls it with the same result.
     */
    fun proceedToVerification(result: SmsSendResult.Success) {
        coordinator.onPhoneSubmitted(result.phone, result.spec)
    }

    override fun onFirstViewAttach() {
        // The EULA text and the initial button state are set once, when the view first attaches.
        viewState.setEulaText(strings.getString(R.string.registration_auth_number_eula))
        viewState.setNextStepEnabled(phoneFormatUtils.isValid(localPhoneCopy))
    }
}
