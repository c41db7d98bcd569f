/*
 * Shows the screen where a verification code is entered, and links VerifyCodeView to
 * VerifyPresenter. Instances are built with createInstance, which stores the form version, phone
 * number, send flag and verification spec as arguments that the properties read back. Each change
 * of the code view is passed to the presenter as a validation result. The presenter calls the
 * VerifyView methods to enable buttons, swap progress, fill in a received code and show errors.
 * The keyboard is shown on resume and hidden on pause.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.validation.ValidationResult
import app.ui.binding.FragmentRegistrationAuthVerifyBinding
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.help.HelpActivity
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

/**
 * Verify fragment
 */
class VerifyFragment :
    BaseMoxyFragment<VerifyPresenter>(),
    VerifyView {

    companion object Factory {
        /**
         * phoneNumber may be null here, but reading the phoneNumber property then throws because
         * of the `!!`.
         */
        fun createInstance(
            formVersion: RegistrationForm.Version,
            phoneNumber: String?,
            codeAlreadySent: Boolean,
            spec: VerificationSpec
        ): VerifyFragment {
            return VerifyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_FORM_VERSION, formVersion)
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                    putBoolean(ARG_CODE_ALREADY_SENT, codeAlreadySent)
                    putSerializable(ARG_VERIFICATION_SPEC, spec)
                }
            }
        }

        private const val ARG_FORM_VERSION = "formVersion"
        private const val ARG_PHONE_NUMBER = "phoneNumber"
        private const val ARG_CODE_ALREADY_SENT = "codeAlreadySent"
        private const val ARG_VERIFICATION_SPEC = "verificationSpec"
    }

    private val presenterDelegate: MoxyKtxDelegate<VerifyPresenter> =
        MoxyKtxDelegate(mvpDelegate, VerifyPresenter::class.java.name + ".presenter") {
            presenterProvider.get()
        }
    override val presenter: VerifyPresenter by presenterDelegate

    private val binding by viewBinding(FragmentRegistrationAuthVerifyBinding::inflate)

    /**
     * requireArguments throws if the fragment has no arguments, so these properties assume the
     * instance came from createInstance.
     */
    val formVersion: RegistrationForm.Version by lazy {
        requireArguments().getSerializable(ARG_FORM_VERSION) as RegistrationForm.Version
    }
    val phoneNumber by lazy {
        requireArguments().getString(ARG_PHONE_NUMBER)!!
    }
    val isCodeAlreadySent: Boolean by lazy {
        requireArguments().getBoolean(ARG_CODE_ALREADY_SENT)
    }

    /**
     * Unlike the lazy properties, this reads and casts the argument again on every access.
     */
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable(ARG_VERIFICATION_SPEC) as VerificationSpec

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The viewBinding delegate inflates the layout, and its root becomes the fragment's view.
        return binding.root
    }

    /**
     * On pause
     */
    override fun onPause() {
        super.onPause()
        // Hiding the keyboard on pause and showing it on resume keep it in step with the screen
        // being in front.
        binding.verifyCodeView.hideKeyboard()
    }

    /**
     * On resume
     */
    override fun onResume() {
        super.onResume()
        binding.verifyCodeView.showKeyboard()
    }

    /**
     * On view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backNavigationButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.helpActivityButton.setOnClickListener { HelpActivity.start(requireContext(), HelpEvents.Source.AUTHORIZATION) }
        binding.verifyCodeView.listener = object : VerifyCodeView.OnCodeChangedListener {
            /**
             * On code changed
             */
            override fun onCodeChanged(code: String, filled: Boolean) {
                // Any partial code is sent as Invalid on each change. Only a code that fills every
                // slot is sent as Valid with its digits.
                presenter.setCode(if (filled) ValidationResult.Valid(code) else ValidationResult.Invalid)
            }
        }

        // Both buttons only forward to the presenter. Enabling and progress are set back through
        // the methods below.
        binding.nextStepButton.setOnClickListener { presenter.onNextStepPressed() }
        binding.sendCodeButton.setOnClickListener { presenter.sendCode() }
    }

    /**
     * Set next step enabled
     * @param enabled способность перейти на следующий экран
     */
    override fun setNextStepEnabled(enabled: Boolean) {
        binding.nextStepButton.isEnabled = enabled
    }

    /**
     * Show next step progress
     */
    override fun showNextStepProgress() {
        // The button and the progress indicator swap places while the next step runs.
        binding.nextStepButton.setVisibleOrInvisible(false)
        binding.nextStepProgress.setVisibleOrInvisible(true)
    }

    /**
     * Hide next step progress
     */
    override fun hideNextStepProgress() {
        binding.nextStepButton.setVisibleOrInvisible(true)
        binding.nextStepProgress.setVisibleOrInvisible(false)
    }

    /**
     * Show resend code progress
     */
    override fun showResendCodeProgress() {
        // The resend button is disabled while a send is in progress rather than hidden.
        binding.sendCodeButton.isEnabled = false
    }

    /**
     * Hide resend code progress
     */
    override fun hideResendCodeProgress() {
        binding.sendCodeButton.isEnabled = true
    }

    /**
     * Set phone number body
     * @param phoneNumber номер телефона курьера
     */
    override fun setPhoneNumberBody(phoneNumber: String) {
        binding.bodyTextView.text = phoneNumber
    }

    /**
     * Set one time password
     * @param code одноразовый код
     */
    override fun setOneTimePassword(code: ValidationResult.Valid) {
        // The value goes through the code view's input connection, so its listener fires and the
        // presenter gets the code back through setCode.
        binding.verifyCodeView.code = code.value
    }

    /**
     * Show code sent error
     * @param errorMessage сообщение об ошибке
     */
    override fun showCodeSentError(errorMessage: String) {
        val errorTitle = getString(R.string.error)
        val retryOption = AlertMessageOption(
            text = getString(R.string.retry),
            style = AlertMessageOption.Style.PRIMARY,
            onClick = { presenter.sendCode() }
        )
        val okOption = AlertMessageOption(
            text = getString(R.string.ok),
            style = AlertMessageOption.Style.NEUTRAL
        )
        showAlert(
            title = errorTitle,
            message = errorMessage,
            positiveOption = retryOption,
            negativeOption = okOption
        )
    }

    /**
     * Show resend timeout message
     * @param message сообщение
     */
    override fun showResendTimeoutMessage(message: String?) {
        // A null message means no timeout: the send button shows and the timeout text clears.
        // Otherwise the button is hidden and the message is shown.
        binding.sendCodeButton.setVisibleOrInvisible(message == null)
        binding.timeoutTextView.text = message
    }

    /**
     * On view destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Показать ошибку при не удачной проверки кода
     * @param errorMessage сообщение об ошибке
     */
    override fun showRequestVerificationFailure(errorMessage: String) {
        binding.errorTextView.text = errorMessage
    }

    /**
     * Hide request verification failure
     */
    override fun hideRequestVerificationFailure() {
        // Setting the text to null clears the error line without hiding the view.
        binding.errorTextView.text = null
    }
}
