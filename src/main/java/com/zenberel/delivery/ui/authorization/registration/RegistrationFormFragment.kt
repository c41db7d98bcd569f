/*
 * Hosts a multi-step registration form. The Moxy presenter supplies the form's pages, and a
 * ViewPager2 shows one step fragment per page. The presenter then drives navigation, progress,
 * errors and exit through the RegistrationView callbacks implemented here. The verification spec
 * travels in the fragment arguments under "verificationSpec", so instances should come from
 * newInstance. Every back press is routed to the presenter instead of the host.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.ui.profile.ProfileActivity
import injection.Injector
import kotlinx.android.synthetic.main.registration_form_fragment.*
import moxy.ktx.moxyPresenter
import app.registration.fields.FormPage
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.ErrorMessageMapper
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationStartEvent
import ru.mibetec.model.analytics.screens.RegistrationScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

class RegistrationFormFragment : BaseMoxyFragment<RegistrationFormPresenter>(), RegistrationView {

    companion object {
        /**
         * Stores the spec as a serializable argument, which the verificationSpec getter reads back
         * with the same key.
         */
        fun newInstance(spec: VerificationSpec): RegistrationFormFragment {
            return RegistrationFormFragment().withSerializableArgument("verificationSpec", spec)
        }
    }

    /**
     * The presenter is built from the injected presenterProvider, so injection must have run
     * before Moxy asks for it.
     */
    override val presenter: RegistrationFormPresenter by moxyPresenter { presenterProvider.get() }
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable("verificationSpec") as VerificationSpec
    private var progressDialog: DProgressDialog? = null

    override val screen: Screen? get() = RegistrationScreen.INSTANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so presenterProvider is already set when the Moxy
        // lifecycle requests the presenter.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        // A null saved state means first creation, so the start event is tracked once and not
        // again after a configuration change or state restore.
        if (savedInstanceState == null) {
            Analytics.track(RegistrationStartEvent(verificationSpec))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.registration_form_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bar.setTitle(R.string.sign_up)
        // Swiping is disabled, so steps change only through displayRegistrationStep. Keeping up to
        // five offscreen pages on each side keeps nearby step fragments alive while the user moves
        // between steps.
        pager2.isUserInputEnabled = false
        pager2.offscreenPageLimit = 5
        // Adapter positions follow the order of presenter.registrationForm.pages.
        pager2.adapter = StepsAdapter(presenter.registrationForm.pages)
    }

    override fun openProfileScreen() {
        ProfileActivity.start(requireContext(), null)
        // finishAffinity closes this activity and those below it in the task, so back from the
        // profile does not return to registration.
        requireActivity().finishAffinity()
    }

    /**
     * Close activity with registration form
     */
    override fun closeRegistrationForm() {
        requireActivity().finish()
    }

    /**
     * Display certain registration step in the pager
     *
     * @param withAnimation whether the page change is animated
     */
    override fun displayRegistrationStep(step: FormPage, withAnimation: Boolean) {
        // step.order is used directly as the pager position, so it has to match the page's index
        // in the adapter's list.
        pager2.setCurrentItem(step.order, withAnimation)
    }

    override fun hideKeyboard() {
        requireView().hideKeyboard()
    }

    /**
     * Show a progress indicator during registration request
     */
    override fun displayRegistrationProgress() {
        // The dialog reference is kept so hideRegistrationProgress can dismiss it later.
        progressDialog = DProgressDialog.createWithMessageIds(requireContext(), R.string.loading, R.string.please_wait)
    }

    /**
     * Display error received from backend
     */
    override fun displayRegistrationError(error: Consts.Errors) {
        // Errors the mapper cannot map fall back to the generic unknown-error text.
        showErrorResource(ErrorMessageMapper.toStringResId(error, R.string.error_unknown))
    }

    override fun displayRegistrationErrorMessage(message: String) {
        showAlert(title = getString(R.string.error), message = message)
    }

    /**
     * Display a validation error
     */
    override fun displayValidationError(error: RegistrationField.ValidationError) {
        // The when is an expression over the enum, so adding a ValidationError value will not
        // compile until a message is mapped here.
        showErrorResource(
            when (error) {
                RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY -> R.string.fields_marked_with_asterisk_area_mandatory
                RegistrationField.ValidationError.INVALID_EMAIL -> R.string.error_email
                RegistrationField.ValidationError.INVALID_PHONE_NUMBER -> R.string.error_phone
                RegistrationField.ValidationError.TOO_YOUNG -> R.string.error_passport_birth_too_young
                RegistrationField.ValidationError.INVALID_PROMO_CODE -> R.string.input_promo_code_error_invalid
                RegistrationField.ValidationError.MUST_BE_LEGAL_ENTITY -> R.string.is_legal_entity_error_required
                RegistrationField.ValidationError.CURP_NUMBER_TOO_SHORT -> R.string.registration_failed_invalid_curp
            }
        )
    }

    /**
     * Hide the progress indicator
     */
    override fun hideRegistrationProgress() {
        progressDialog?.dismiss()
    }

    private fun showErrorResource(resId: Int) {
        showAlert(message = getString(resId))
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returning true consumes the back press, so the host never handles it itself.
        return true
    }

    /**
     * The adapter is bound to this fragment, so its step fragments live in this fragment's child
     * fragment manager and lifecycle.
     */
    private inner class StepsAdapter(private val steps: List<FormPage>) :
        FragmentStateAdapter(this@RegistrationFormFragment) {

        override fun getItemCount(): Int = steps.size

        override fun createFragment(position: Int): RegistrationStepFragment {
            return RegistrationStepFragment.newInstance(steps[position])
        }
    }
}
