/*
 * Holds the top-up screen's state: the amount options and minimum from config, the selected
 * amount, and the entered email. The view reports input through setSelectedAmount, selectAmount
 * and setEmail. saveEmail submits at once when the courier's profile already has an email.
 * Otherwise it first saves the entered email through CourierWrapper.changeProfile and submits from
 * the success callback. Submitting checks the selection against the minimum, then either shows an
 * error or opens the payment page. onViewAttached redraws the view from this state and runs any
 * submit that was put off while no view was attached.
 */
package com.zenberel.delivery.ui.top_up.parameters

import androidx.annotation.StringRes
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.CourierWrapper
import java.math.BigDecimal
import app.profile.ProfileUpdateTask
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

class TopUpParametersPresenter(
        appConfigProvider: AppConfigRepository,
        private val wrapper: CourierWrapper,
        private val currencyFormatUtils: CurrencyFormatUtils,
        private val strings: StringResources
) : BaseViewPresenter<TopUpParametersView>() {
    private val amounts = appConfigProvider.clientConfig.balanceTopUpAmountOptions

    /**
     * first() throws NoSuchElementException if the server config has no notices.
     */
    private val appConfig = appConfigProvider.serverConfig.notices.first()

    /**
     * Falls back to the first option. For example, with minimalAmount null and options 100, 200,
     * 500, minAmount is 100.
     */
    private val minAmount = appConfig.minimalAmount ?: amounts.first()

    /**
     * Falls back to the minimum, so the initial selection passes validateAndSubmit.
     */
    private var selectedAmount = appConfig.defaultAmount ?: minAmount

    private var email = ""

    /** Set when the email is saved while no view is attached: the submit then runs at the next attach. */
    private var submitOnAttach = false

    fun setSelectedAmount(amount: BigDecimal?) {
        // An empty or unparsed field becomes zero, so submitting it shows the too-small error
        // whenever minAmount is above zero.
        selectedAmount = amount ?: BigDecimal.ZERO
        view?.showAmount(selectedAmount)
    }

    fun selectAmount(amount: BigDecimal) {
        selectedAmount = amount
        // Requires an attached view, which holds for clicks on the amount buttons.
        view!!.showAmount(selectedAmount)
        view!!.showPhone(currencyFormatUtils.format(selectedAmount))
    }

    fun setEmail(email: String) {
        this.email = email
    }

    // The courier's profile needs an email before topping up; save the entered one first.
    fun saveEmail() {
        val currentEmail = wrapper.model.email
        if (currentEmail.isNullOrBlank()) {
            if (email.isNotBlank()) {
                view!!.showSubmitting()
                val fields = listOf(ProfileUpdateTask.ProfileField("email", email))
                wrapper.changeProfile(
                        fields,
                        object : CourierWrapper.ChangeProfileListener {
                            override fun onSuccess() {
                                view?.closeScreen()
                                // Submit only after the email is saved, using the selection as it
                                // stands at that moment (or at the next attach, if none is attached).
                                if (view == null) submitOnAttach = true else validateAndSubmit(selectedAmount)
                            }

                            override fun onError(errors: List<Consts.Errors>) {
                                view?.closeScreen()
                                // INVALID_EMAIL is checked first, so a list holding both errors
                                // gives error_email.
                                @StringRes val error = when {
                                    errors.contains(Consts.Errors.INVALID_EMAIL) -> R.string.error_email
                                    errors.contains(Consts.Errors.EMAIL_DUPLICATE) -> R.string.error_email_duplicate
                                    else -> R.string.error_unknown
                                }
                                view?.showHint(strings.getString(error))
                            }
                        }
                )
            } else {
                view!!.showCurrency(strings.getString(R.string.top_up_email_required))
            }
        } else {
            validateAndSubmit(selectedAmount)
        }
    }

    override fun onViewAttached(view: TopUpParametersView) {
        // Each option's button title is its amount formatted as currency.
        val paymentOptions = amounts.map {
            TopUpOption(it, currencyFormatUtils.format(it))
        }
        view.showPaymentMethods(paymentOptions)
        view.showPhone(currencyFormatUtils.format(selectedAmount))
        view.showAmount(selectedAmount)
        val currentEmail = wrapper.model.email
        if (currentEmail.isNullOrBlank()) {
            view.hideKeyboard()
        } else {
            view.showLoading()
        }
        if (submitOnAttach) {
            submitOnAttach = false
            view.closeScreen()
            validateAndSubmit(selectedAmount)
        }
    }

    private fun validateAndSubmit(amount: BigDecimal) {
        // The check is strict. With minAmount 100, an amount of 50 shows the error with the
        // formatted 100, while 100 itself passes.
        if (amount < minAmount) {
            val formattedPrice = currencyFormatUtils.format(minAmount)
            view?.showError(strings.format(R.string.top_up_amount_manual_is_too_small, formattedPrice))
        } else {
            // Passes selectedAmount, which equals amount at every call in this class.
            view?.showMinimumAmount(selectedAmount)
        }
    }
}
