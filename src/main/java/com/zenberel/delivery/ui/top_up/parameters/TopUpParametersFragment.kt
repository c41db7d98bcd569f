/*
 * Shows the top-up parameters screen and sends user input to TopUpParametersPresenter, which
 * updates the screen through the TopUpParametersView methods. The presenter lists amount buttons
 * through showPaymentMethods, and each button calls selectAmount. Typing in phoneField goes
 * through a CurrencyTextWatcher to setSelectedAmount, and edits to emailField reach setEmail.
 * Pressing saveEmailButton runs saveEmail. This can switch between the submitting and idle states
 * (showSubmitting and closeScreen), show error dialogs, or call showMinimumAmount, which replaces
 * this screen with PaymentPageFragment for the chosen amount.
 */
package com.zenberel.delivery.ui.top_up.parameters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.android.synthetic.main.top_up_parameters_fragment.*
import currencyinput.CurrencyTextWatcher
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TopUpPaymentParametersScreen
import vn.mibetec.R

class TopUpParametersFragment : BasePresenterScreenFragment<TopUpParametersView, TopUpParametersPresenter>(), TopUpParametersView {
    override val screen: Screen = TopUpPaymentParametersScreen

    /**
     * Must be injected before onViewCreated, because the CurrencyTextWatcher is built from it
     * there.
     */
    @Inject
    lateinit var currencyFormatter: CurrencyFormatUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.top_up_parameters_fragment, container, false)
    }

    override fun onStart() {
        // Pushes the field's current text on every start, so the presenter holds what the field
        // contains and not only text changed since the listener was attached.
        super.onStart()
        presenter.setEmail(emailField.text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle(R.string.top_up_title)
        saveEmailButton.setOnClickListener { presenter.saveEmail() }
        emailField.setOnTextChangedListener { presenter.setEmail(it.toString()) }

        // Each parsed amount from the field goes to setSelectedAmount, which turns a null amount
        // into zero.
        val mask = CurrencyTextWatcher(currencyFormatter) { amount -> presenter.setSelectedAmount(amount) }

        phoneField.addTextWatcher(mask)
        // Starting state: the save button is shown and the progress bar is hidden. showSubmitting
        // flips both, and closeScreen restores them.
        saveEmailButton.isVisible = true
        progressBar.isVisible = false
    }

    override fun showPhone(amount: String) {
        phoneField.text = amount
        // Keeps the cursor after the newly written amount so further typing appends to it.
        phoneField.moveCursorToEnd()
    }

    override fun showSubmitting() {
        // Blocks input on the payment container while the profile save is in progress.
        containerPayment.blockTouches = true
        saveEmailButton.isVisible = false
        progressBar.isVisible = true
    }

    override fun hideKeyboard() {
        // Only shows top_up_parameters_show_amount. The presenter calls this when the courier's
        // profile has no email, and calls showLoading to hide it when the profile has one.
        top_up_parameters_show_amount.isVisible = true
    }

    override fun showLoading() {
        top_up_parameters_show_amount.isVisible = false
    }

    override fun showAmount(amount: BigDecimal?) {
        for (i in 0 until paymentsMethodsContainer.childCount) {
            val tupAmountView = paymentsMethodsContainer.getChildAt(i) as TopUpAmountView
            // Marks a button as selected when its amount equals the given one. BigDecimal equality
            // also compares scale, so 100 and 100.00 do not match, and a null amount selects no
            // button.
            val isSelected = tupAmountView.option.amount == amount
            tupAmountView.isSelected = isSelected
        }
    }

    /**
     * The presenter uses this for failed profile email saves. It shows an error-titled dialog with
     * a single OK button.
     */
    override fun showHint(errorMessage: String) {
        val context = requireContext()
        val alertMessage = AlertMessageBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
            setPositiveButton(R.string.ok, null)
        }.create()
        DAlertDialog(context, alertMessage).show()
    }

    /**
     * The presenter uses this when saving is pressed with no email typed.
     */
    override fun showCurrency(errorMessage: String) {
        val context = requireContext()
        val alertMessage = AlertMessageBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
            setPositiveButton(R.string.ok, null)
        }.create()
        DAlertDialog(context, alertMessage).show()
    }

    override fun closeScreen() {
        containerPayment.blockTouches = false
        saveEmailButton.isVisible = true
        progressBar.isVisible = false
    }

    /**
     * Removes the old buttons first, so repeated attaches do not duplicate them. Each click
     * handler captures its own option's amount.
     */
    override fun showPaymentMethods(options: List<TopUpOption>) {
        val layoutInflater = LayoutInflater.from(context)
        paymentsMethodsContainer.removeAllViews()
        for (option in options) {
            val tupAmountView = layoutInflater.inflate(
                    R.layout.top_up_amount_view,
                    paymentsMethodsContainer,
                    false
            ) as TopUpAmountView
            tupAmountView.option = option
            tupAmountView.setOnClickListener { presenter.selectAmount(option.amount) }
            paymentsMethodsContainer.addView(tupAmountView)
        }
    }

    override fun showMinimumAmount(amount: BigDecimal) {
        // Hides the keyboard, then swaps this screen for the payment page with the validated
        // amount.
        KeyboardUtils.hideKeyboard(requireView())
        val nextFragment = PaymentPageFragment.newInstance(amount)
        getRouter().replaceFragment(nextFragment)
    }

    /**
     * The presenter uses this when the amount is below the minimum.
     */
    override fun showError(message: String) {
        val context = requireContext()
        val alertMessage = AlertMessageBuilder().apply {
            setTitle(R.string.error)
            setMessage(message)
            setPositiveButton(R.string.ok, null)
        }.create()
        DAlertDialog(context, alertMessage).show()
    }

    companion object {
        fun create(): TopUpParametersFragment = TopUpParametersFragment()
    }
}
