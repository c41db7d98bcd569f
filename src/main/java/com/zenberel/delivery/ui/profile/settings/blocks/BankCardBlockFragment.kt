/*
 * Shows the courier's bank-card settings block. It builds instruction text from server config
 * entries that match the courier's integration codes. It then shows either the attached masked
 * card with a delete button, an add-card button, or an empty hint. Adding a card first loads a
 * binding page through BankCardApi, then opens AddBankCardActivity with that page's URLs under
 * request code 123, and leaves the screen on RESULT_OK. Deleting asks for confirmation, unbinds
 * the card and then asks the courier wrapper to update. Both network calls observe on the main
 * thread and are passed to disposeOnStop.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import appconfig.AppConfigRepository
import app.bankcard.BankCardApi
import app.bankcard2.BankCardBindingPage
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.ui.profile.AddBankCardActivity
import com.zenberel.utils.ButtonPlus
import app.core2.ViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.ProgressDialogCompletableTransformer
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

class BankCardBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsBankCard>() {
    companion object {
        /**
         * Puts the container id and field into the fragment arguments through the base class,
         * rather than into constructor parameters.
         */
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsBankCard
        ) = BankCardBlockFragment().apply {
            arguments = ProfileSettingsBlockFragment.createArguments(
                containerId,
                field
            )
        }
    }

    @Inject
    lateinit var profileSettings: ProfileSettingsRepository

    /**
     * Read only for serverConfig.rateEntries, whose entries supply instruction HTML matched by
     * code.
     */
    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Source of both the binding-page request and the unbind call.
     */
    @Inject
    lateinit var bankCardProvider: BankCardApi

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_settings_bank_card_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).setOnClickListener {
            onAddCardClick(
                it
            )
        }
        requireView().findViewById<ButtonPlus>(ViewIds.deleteCardButton).setOnClickListener {
            onDeleteCardClick(
                it
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every element is hidden first, and the branches below only reveal what the current model
     * needs. Without this reset, a delete button or card number left from an earlier state with a
     * card would stay visible after the card is gone.
     */
    override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        requireView().findViewById<TextView>(ViewIds.cardNumberView).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.instructionsView).visibility =
            View.GONE
        requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility =
            View.GONE
        requireView().findViewById<ButtonPlus>(ViewIds.deleteCardButton).visibility =
            View.GONE
        when {
            // With null or empty integration codes the instructions view stays hidden.
            wrapper.model.bankCardIntegrationCodes.isNullOrEmpty() -> {
                // nothing to do
            }

            else -> {
                requireView().findViewById<TextView>(ViewIds.instructionsView).visibility =
                    View.VISIBLE
                val items = appConfigProvider.serverConfig.rateEntries
                var html = ""
                // Codes are walked in their own order. For each code, the first rate entry whose
                // code matches it ignoring case adds its HTML and a line break, and codes with no
                // entry add nothing. For example, codes ["A", "b"] with entries "a" and "B" give
                // htmlA<br>htmlB<br>.
                wrapper.model.bankCardIntegrationCodes.orEmpty().forEach { code ->
                    val instruction = items.firstOrNull { i ->
                        i.code.equals(
                            code,
                            true
                        )
                    }
                    if (instruction != null) {
                        html += instruction.contentHtml
                        html += "<br>"
                    }
                }

                requireView().findViewById<TextView>(ViewIds.instructionsView).text =
                    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }

        when {
            // The three states are checked in priority order. An attached card wins even when
            // integration is not allowed, the add button appears only when there is no card, and
            // otherwise the hint is cleared.
            !wrapper.model.maskedBankCardNumbers.isNullOrEmpty() -> {
                requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility =
                    View.GONE
                requireView().findViewById<ButtonPlus>(ViewIds.deleteCardButton).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.cardNumberView).visibility =
                    View.VISIBLE

                requireView().findViewById<TextView>(ViewIds.hintView)
                    .setText(R.string.profile_settings_bank_card_attached_hint)

                // bank card number, grouped by four characters; non-digit characters are dimmed
                requireView().findViewById<TextView>(ViewIds.cardNumberView).text =
                    SpannedString(SpannableStringBuilder().apply {
                        // Only the first masked number is shown, split into groups of four. For
                        // example, "1234**5678" becomes "1234 **56 78", and the two asterisks at
                        // positions 5 and 6 get the secondary color.
                        val bankCard = wrapper.model.maskedBankCardNumbers!!.first().chunked(4).joinToString(" ")
                        val color = requireContext().getColorCompat(R.color.text_secondary)
                        append(bankCard)
                        // index matches positions in the builder because bankCard is the only text
                        // appended to it, starting at offset 0.
                        var index = 0
                        bankCard.forEach { char ->
                            if (!char.isDigit() && !char.isWhitespace()) {
                                setSpan(
                                    ForegroundColorSpan(color),
                                    index,
                                    index + 1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            index += 1
                        }
                    })
            }
            // Consulted only when no card is attached.
            wrapper.model.isBankIntegrationAllowed -> {
                requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.hintView)
                    .setText(R.string.profile_settings_bank_card_add_card_notice)
            }

            else -> {
                requireView().findViewById<TextView>(ViewIds.hintView).text = ""
            }
        }
    }

    private fun onAddCardClick(it: View) {
        requestBankCardBinding()
    }

    private fun onDeleteCardClick(it: View) {
        showDeleteConfirmation()
    }

    /**
     * The binding page is loaded with ProgressTransformer applied. Results come back on the main
     * thread because the handlers start an activity or show an alert. The subscription is handed
     * to disposeOnStop.
     */
    private fun requestBankCardBinding() {
        val source = bankCardProvider.requestBankCardBindingPage()
            .compose(
                ProgressTransformer<BankCardBindingPage>(
                    requireContext()
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onBindingPageLoaded, ::onBindingPageError)
        source.disposeOnStop()
    }

    /**
     * The request code 123 must match the one checked in onActivityResult, or the result is
     * ignored.
     */
    private fun onBindingPageLoaded(pageData: BankCardBindingPage) {
        startActivityForResult(
            AddBankCardActivity.createIntent(
                requireContext(),
                pageData.formUrl,
                pageData.successUrl,
                pageData.failUrl
            ),
            123
        )
    }

    /**
     * Two API error codes get their own message: card already bound, and too many binding
     * requests. Any other API code, and any throwable that is not an ApiException, shows the
     * generic unknown-error text.
     */
    private fun onBindingPageError(t: Throwable) {
        val errorMessage = when (t) {
            is ApiException -> when (t.error.code) {
                ApiErrorCode.CARD_ALREADY_BOUND -> R.string.get_card_data_error_card_already_filled
                ApiErrorCode.CARD_BINDING_REQUESTS_LIMIT_EXCEEDED -> R.string.get_card_binding_too_many_requests
                else -> R.string.get_card_data_error_unknown
            }
            else -> R.string.get_card_data_error_unknown
        }
        showAlert(
            positiveOption = AlertMessageOption(
                getString(R.string.ok),
                AlertMessageOption.Style.NEUTRAL
            ),
            title = getString(R.string.error),
            message = getString(errorMessage),
            icon = AlertIcon.Error
        )
    }

    /**
     * Only the positive button goes on to unbind; the negative button has no listener and just
     * closes the dialog.
     */
    private fun showDeleteConfirmation() {
        val res = resources
        val builder = AlertMessageBuilder()
        builder.setMessage(res.getString(R.string.profile_delete_card_message))
        builder.setPositiveButtonRes(R.string.yes) { _, _ -> onDeleteConfirmed() }
        builder.setNegativeButtonRes(R.string.no, null)
        DAlertDialog(
            requireContext(),
            alertMessage = builder.create()
        ).show()
    }

    private fun onDeleteConfirmed() {
        unbindBankCard2()
    }

    /**
     * Unbinding is a Completable wrapped in ProgressDialogCompletableTransformer with a zero
     * delay. It is observed on the main thread and passed to disposeOnStop, like the binding
     * request.
     */
    private fun unbindBankCard2() {
        val source = bankCardProvider.unbindBankCard()
            .compose(
                ProgressDialogCompletableTransformer(
                    requireContext(),
                    delay = 0L
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onUnbindSuccess, ::onUnbindError)
        source.disposeOnStop()
    }

    /**
     * The update is requested before the alert is shown, so the block can be redrawn from
     * refreshed courier data.
     */
    private fun onUnbindSuccess() {
        courierWrapper.update()
        showAlert(
            title = getString(R.string.add_card_success_title),
            message = getString(R.string.profile_delete_card_success),
            icon = AlertIcon.Warning
        )
    }

    /**
     * The throwable is not inspected; every unbind failure shows the same message.
     */
    private fun onUnbindError(t: Throwable) {
        showAlert(
            title = getString(R.string.error),
            message = getString(R.string.profile_delete_card_error),
            icon = AlertIcon.Error
        )
    }

    /**
     * Only request 123 with RESULT_OK acts, by pressing back on the activity. A cancelled or
     * failed binding leaves the screen as it was.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        when (requestCode) {
            123 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    }
}
