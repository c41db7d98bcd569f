/*
 * Shows the completed self-employment screen. Bank details are shown as read-only fields. An
 * optional warning lists subsidies and contains a tappable link. Buttons open the external tax app
 * or continue. The presenter drives the screen through the view methods: it fills the requisites,
 * toggles the warning and shows the progress dialog, the stop confirmation and error alerts. User
 * actions go back to presenter.showInitialState, submitRegistration and goBack.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import app.core2.ViewIds
import masks.installMaskFormatter
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import vn.mibetec.R

class SelfEmploymentCompleteFragment : BaseMoxyFragment<SelfEmploymentCompletePresenter>(), SelfEmploymentCompleteView {

    override val presenter by moxyPresenter { presenterProvider.get() }

    private var progressDialog: DProgressDialog? = null

    companion object {
        fun newInstance(): SelfEmploymentCompleteFragment {
            val fragment = SelfEmploymentCompleteFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.self_employment_complete_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mask groups digits 3-2-3-1-4-7, so a full account is 20 digits shown with five
        // dashes; the change callback is a no-op.
        view.findViewById<EditText>(ViewIds.accountText)
            .installMaskFormatter("[000]-[00]-[000]-[0]-[0000]-[0000000]") { _, _, _ -> }
        // The field is disabled and unfocusable, so it only displays what displayBankRequisites
        // sets.
        view.findViewById<EditText>(ViewIds.accountText).apply {
            this.isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
        }

        view.findViewById<EditText>(ViewIds.bicText).apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
        }

        // Hidden until the presenter calls showSubsidiesWarning.
        view.findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.GONE

        view.findViewById<LinearLayout>(ViewIds.myTaxAppButton).setOnClickListener { openTaxApp(it) }

        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener { onContinueClicked(it) }
    }

    private fun openTaxApp(view: View) {
        TaxAppLauncher.launch(context = requireContext())
    }

    private fun onContinueClicked(view: View) {
        presenter.showInitialState()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Dismissing on stop keeps the progress dialog from outliving the visible fragment.
     */
    override fun onStop() {
        super.onStop()
        progressDialog?.dismiss()
    }

    /**
     * Shows a modal "please wait" dialog and keeps the reference so hideProgress and onStop can
     * dismiss it.
     */
    override fun hideProgressSecondary() {
        progressDialog = DProgressDialog.showDialog(
            context,
            null,
            requireContext().getString(R.string.please_wait)
        )
    }

    /**
     * Only the positive option has an onClick; choosing it calls submitRegistration, and the
     * negative option just closes the alert.
     */
    override fun showStopBeingSelfEmployedConfirmation() {
        showAlert(
            icon = AlertIcon.Info,
            title = getString(R.string.self_employment_stop_confirm_title),
            message = getString(R.string.self_employment_stop_confirm_message),
            positiveOption = AlertMessageOption(
                text = getString(R.string.yes),
                style = AlertMessageOption.Style.DANGER,
                onClick = { presenter.submitRegistration() }
            ),
            negativeOption = AlertMessageOption(
                text = getString(R.string.no),
                style = AlertMessageOption.Style.FLAT,
            )
        )
    }

    /**
     * Builds the warning text from a string template and turns one marked part of it into a link
     * that calls presenter.goBack. The marker is located, removed, and its former position is used
     * as the span start.
     */
    override fun showSubsidiesWarning(subsidies: List<String>) {
        requireView().findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.VISIBLE
        // Without LinkMovementMethod, a ClickableSpan in a TextView does not receive taps.
        requireView().findViewById<TextView>(ViewIds.subsidiesWarningText).movementMethod = LinkMovementMethod.getInstance()
        val textView = requireView().findViewById<TextView>(ViewIds.subsidiesWarningText)
        val spannableBuilder = SpannableStringBuilder()

        val linkTextSelect = getString(R.string.self_employment_complete_subsidies_warning_select_link_title)
        val linkTextSelectLength = linkTextSelect.length
        getString(R.string.self_employment_complete_subsidies_warning_stop_link_title)
        // "#m1" marks where the clickable link text starts
        val messageWithMarks = getString(
            R.string.self_employment_complete_subsidies_warning_message,
            subsidies.joinToString("\n") { "— $it" },
            "#m1$linkTextSelect",
            getString(R.string.government_subsidies_no_subsidies),
        )

        // The index is taken before the marker is removed, and text before the marker does not
        // shift. For "Pay #m1Select now", the index is 4, the text becomes "Pay Select now", and a
        // 6-character link title spans 4 to 10.
        val openBracket1Index = messageWithMarks.indexOf("#m1")
        spannableBuilder.append(messageWithMarks.replace("#m1", ""))
        spannableBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    presenter.goBack()
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // Only the link colour is set; the default underline is not applied because
                    // super.updateDrawState is not called.
                    textPaint.color = ContextCompat.getColor(context!!, R.color.info)
                }
            },
            openBracket1Index,
            openBracket1Index + linkTextSelectLength,
            0,
        )
        textView.text = spannableBuilder
    }

    /**
     * Hides the warning when there are no subsidies to list.
     */
    override fun showSubsidiesWarningDefault() {
        requireView().findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.GONE
    }

    override fun displayBankRequisites(bic: String, account: String) {
        requireView().findViewById<EditText>(ViewIds.bicText).setText(bic)
        requireView().findViewById<EditText>(ViewIds.accountText).setText(account)
    }

    /**
     * Shows the error text alone, with no title or options.
     */
    override fun showStopBeingSelfEmployedError(error: String) {
        showAlert(
            icon = AlertIcon.Info,
            message = error,
        )
    }
}
