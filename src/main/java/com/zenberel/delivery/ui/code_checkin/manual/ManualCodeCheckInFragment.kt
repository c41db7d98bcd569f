/*
 * Shows the code entry screen and implements ManualCodeCheckInView so the presenter can set texts
 * and toggle views. The arguments from newInstance are read lazily into properties. Every edit of
 * the code field is passed to the presenter. The submit button calls sendCode to submit the typed
 * code, and the button that gets the resend title calls checkIn to request a new code. The
 * presenter then switches each button against its progress indicator and the countdown text, and
 * calls exit on success, which finishes the activity with RESULT_OK. The keyboard is shown on
 * resume and hidden on pause.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding.ManualCodeCheckinBinding
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.base.utils.viewBinding

/** Fragment to perform manual check-in using a code */
class ManualCodeCheckInFragment : BaseMoxyFragment<ManualCodeCheckInPresenter>(), ManualCodeCheckInView {

    /**
     * The lambda is the factory moxyPresenter calls to obtain the presenter from
     * presenterProvider.
     */
    override val presenter: ManualCodeCheckInPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding { inflater, container, attach ->
        ManualCodeCheckinBinding.inflate(inflater, container, attach)
    }

    /**
     * Each argument is read on first access. The !! throws if the fragment was built without
     * newInstance's arguments.
     */
    val orderId: String by lazy { requireArguments().getString(ARG_ORDER_ID)!! }
    val addressId: String by lazy { requireArguments().getString(ARG_ADDRESS_ID)!! }
    val courierLocation: Location? by lazy {
        requireArguments().getParcelable<Parcelable>(ARG_COURIER_LOCATION) as? Location
    }
    /**
     * The containsKey check keeps a missing value as null, because getInt alone would return 0.
     */
    val paidWaitingMinutes: Int? by lazy {
        if (requireArguments().containsKey(ARG_PAID_WAITING)) {
            requireArguments().getInt(ARG_PAID_WAITING)
        } else null
    }

    /**
     * Returns the binding's root; the narrowed return type means the layout's root is a
     * FrameLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Delegates to the activity's back handling, so tapping it behaves like the system back.
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.verifyCodeView.apply {
            listener = object : VerifyCodeView.OnCodeChangedListener {
                override fun onCodeChanged(code: String, valid: Boolean) {
                    // The valid flag is ignored, so the presenter receives every edit, including
                    // partial codes; sendCode itself skips blank codes.
                    presenter.setCode(code)
                }
            }
        }
        // Submits the entered code; the presenter ignores taps while a submission is running.
        binding.submitButton.setOnClickListener { presenter.sendCode() }
        // Requests that a code be sent; the presenter ignores taps while a request is running.
        binding.sendCodeButton.setOnClickListener { presenter.checkIn() }
    }

    override fun onPause() {
        super.onPause()
        // Hidden here and shown again in onResume, so the keyboard follows the screen's
        // visibility.
        binding.verifyCodeView.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        binding.verifyCodeView.showKeyboard()
    }

    override fun hideSubmitButton() {
        // isInvisible keeps the button's layout space, so the progress indicator can take its
        // place without the layout shifting.
        binding.submitButton.isInvisible = true
    }

    override fun showSubmitButton() {
        binding.submitButton.isVisible = true
    }

    override fun setResendButtonTitle(title: String) {
        binding.sendCodeButton.text = title
    }

    override fun hideResendTimeout() {
        binding.timeoutView.isInvisible = true
    }

    override fun showResendTimeout() {
        binding.timeoutView.isVisible = true
    }

    override fun setResendTimeoutMessage(text: String?) {
        // A null message clears the countdown text.
        binding.timeoutView.text = text ?: ""
    }

    override fun hideResendButton() {
        binding.sendCodeButton.isInvisible = true
    }

    override fun showResendButton() {
        binding.sendCodeButton.isVisible = true
    }

    override fun hideResendProgress() {
        binding.sendCodeProgress.isInvisible = true
    }

    override fun showResendProgress() {
        binding.sendCodeProgress.isVisible = true
    }

    override fun exit() {
        // Reports success to the caller that started the activity before closing it.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun hideSubmitProgress() {
        binding.submitProgress.isInvisible = true
    }

    override fun showSubmitProgress() {
        binding.submitProgress.isVisible = true
    }

    override fun setTitle(title: String) {
        binding.titleView.text = title
    }

    override fun showError(message: String) {
        showAlert(message = message)
    }

    override fun setSubmitButtonTitle(title: String) {
        binding.submitButton.text = title
    }

    override fun setDescription(description: String) {
        binding.bodyView.text = description
    }

    override fun setCode(code: String) {
        binding.verifyCodeView.code = code
    }

    companion object {
        private const val ARG_ORDER_ID = "orderId"
        private const val ARG_ADDRESS_ID = "addressId"
        private const val ARG_COURIER_LOCATION = "courierLocation"
        private const val ARG_PAID_WAITING = "paidWaiting"

        /** Creates a new fragment instance using given arguments */
        fun newInstance(
            orderId: String, addressId: String, location: Location?, paidWaiting: Int?
        ): ManualCodeCheckInFragment {
            // Uses the same keys the lazy properties read. Paid waiting is stored only when
            // non-null.
            return ManualCodeCheckInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                    putString(ARG_ADDRESS_ID, addressId)
                    putParcelable(ARG_COURIER_LOCATION, location)
                    if (paidWaiting != null) {
                        putInt(ARG_PAID_WAITING, paidWaiting)
                    }
                }
            }
        }
    }
}
