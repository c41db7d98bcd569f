/*
 * Runs the phone-number step of authorization. It reads a form version from its arguments, wires
 * up the help button, the phone field and the next button, and passes input and clicks to
 * NumberPresenter. The presenter drives the screen back through the NumberView methods overridden
 * here. Text typed in the phone field goes through phoneFormatUtils, whose listener hands the
 * normalized number to presenter.onPhoneChanged. Child views are looked up through findChildView
 * and cached in viewCache, which onDestroyView empties so a recreated view never receives
 * references from the old one.
 */
package com.zenberel.delivery.ui.authorization.number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.help.HelpActivity
import moxy.ktx.moxyPresenter
import app.core2.ViewIds
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.formatter.phone.local.PhoneValueListener
import ru.mibetec.base.formatter.phone.local.attachStringListener
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.model.analytics.events.HelpEvents
import verification.SmsSendResult
import vn.mibetec.R

class NumberFragment : BaseMoxyFragment<NumberPresenter>(), NumberView {

    override val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * Reads the argument on first access only, so requireArguments throws if the fragment was
     * built without createInstance's bundle, and the cast fails if that entry is not a
     * RegistrationForm.Version.
     */
    private val formVersionLazy = lazy { requireArguments().getSerializable(USER_FORM_VERSION_ARG) as RegistrationForm.Version }
    /**
     * NumberPresenterProvider reads this while building the presenter, which is what first
     * triggers the lazy argument read.
     */
    val formVersion by formVersionLazy

    /**
     * Must be assigned before onViewCreated and before any setPhoneNumber call; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var phoneFormatUtils: PhoneFormat

    /**
     * Returns the moxy-delegated presenter; NumberPresenterProvider calls createPresenter on
     * parent fragments to find a coordinator, so this is how a fragment exposes its presenter to
     * children.
     */
    override fun createPresenter(): NumberPresenter {
        return presenter
    }

    /**
     * Keyed by view id; an entry lives from its first lookup until clearViews.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_registration_auth_number, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after coming back from the help screen, so the field
        // is refilled from the stored form whenever that holds a valid phone.
        presenter.restorePhoneFromForm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findChildView<ImageView>(ViewIds.helpButton).setOnClickListener(::onHelpClick)

        // Every edit reaches the presenter as the normalized number; the formatted text and the
        // validity flag from the listener are not used here.
        phoneFormatUtils.attachStringListener(findChildView<EditText>(ViewIds.phoneEditText), listener = phoneInputListener)

        // focus
        findChildView<EditText>(ViewIds.phoneEditText).requestFocus()

        findChildView<Button>(ViewIds.nextStepButton).setOnClickListener(::onNextClick)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        // The presenter passes the raw stored phone, so it is formatted before display to match
        // what the listener produces while typing.
        findChildView<EditText>(ViewIds.phoneEditText).setText(phoneFormatUtils.formatNumber(phoneNumber), TextView.BufferType.NORMAL)
    }

    override fun setNextStepEnabled(isEnabled: Boolean) {
        findChildView<Button>(ViewIds.nextStepButton).isEnabled = isEnabled
    }

    override fun setEulaText(eula: String) {
        findChildView<TextView>(ViewIds.eulaText).apply {
            setHtmlTextOrHide(eula)
            enableLinkMovement()
        }
    }
    
    /**
     * Called when the presenter's SMS request is subscribed; hideNextStepProgress reverses it when
     * the request finishes, on success or error.
     */
    override fun showNextStepProgress() {
        findChildView<Button>(ViewIds.nextStepButton).setVisibleOrInvisible(false)
        findChildView<ProgressBar>(ViewIds.nextStepProgress).setVisibleOrInvisible(true)
    }

    override fun hideNextStepProgress() {
        findChildView<Button>(ViewIds.nextStepButton).setVisibleOrInvisible(true)
        findChildView<ProgressBar>(ViewIds.nextStepProgress).setVisibleOrInvisible(false)
    }

    override fun showRequestVerificationFailure(message: String) {
        findChildView<TextView>(ViewIds.errorMessageText).text = message
    }

    override fun hideRequestVerificationFailure() {
        // Failures are cleared by emptying the text, not by hiding the view.
        findChildView<TextView>(ViewIds.errorMessageText).text = null
    }
    
    override fun showExplanationDialog(
        title: String,
        message: String,
        button: String,
        result: SmsSendResult.Success
    ) {
        // Non-cancelable, so the only way out is the button, which continues to verification with
        // the same SMS result.
        showAlert(
            title = title,
            message = message,
            positiveOption = AlertMessageOption(button, AlertMessageOption.Style.PRIMARY) {
                presenter.proceedToVerification(result)
            },
            cancelable = false
        )
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After super, so the cached views of the destroyed hierarchy are dropped and the next
        // lookup searches the new view.
        clearViews()
    }

    private val phoneInputListener = object : PhoneValueListener {
        override fun onValueChanged(isValid: Boolean, normalized: String, formatted: String) {
            // The presenter validates the number again itself and blanks its copy when the number
            // is invalid.
            presenter.onPhoneChanged(normalized)
        }
    }

    private fun onHelpClick(view: View) {
        HelpActivity.start(requireContext(), HelpEvents.Source.AUTHORIZATION)
    }

    private fun onNextClick(view: View) {
        presenter.submitPhone()
    }

    // Looks a child view up once and keeps it cached until the view is destroyed
    private inline fun <reified T: View> findChildView(id: Int): T {
        // A cache hit wins; on a miss the current view is searched, and only a found view is
        // stored.
        val cachedView = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

        // Callers need the fragment's view to exist and contain the id; otherwise the result is
        // null and the cast to the non-null T throws.
        return cachedView as T
    }

    companion object {
        /**
         * Shared by createInstance, which writes the entry, and formVersionLazy, which reads it.
         */
        private const val USER_FORM_VERSION_ARG = "formVersion"

        fun createInstance(
            formVersion: RegistrationForm.Version,
        ): NumberFragment {
            return NumberFragment().apply {
                arguments = bundleOf(USER_FORM_VERSION_ARG to formVersion)
            }
        }
    }
}
