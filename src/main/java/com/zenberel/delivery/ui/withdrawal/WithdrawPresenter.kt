/*
 * Drives the withdrawal screen: it keeps the entered amount, shows a commission notice while that
 * amount is under the fee-free limit, and sends the withdrawal request. Amount changes from the
 * view go through storeAmount into a delegated property whose change hook recomputes the notice. A
 * withdraw press sends the stored amount to the bank provider. The companion handlers turn the
 * result into a success message plus exit, or into an error message.
 */
package com.zenberel.delivery.ui.withdrawal

import androidx.annotation.StringRes
import appconfig.AppConfigRepository
import bank.BankProvider
import com.zenberel.delivery.model.CourierWrapper
import java.math.BigDecimal
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.isPositive
import ru.mibetec.base.utils.orZero
import ru.mibetec.base.utils.withDelayedProgress
import vn.mibetec.R

class WithdrawPresenter (
	private val appConfigProvider: AppConfigRepository,
	private val bankProviderContract: BankProvider,
	private val currencyFormatUtils: CurrencyFormatUtils,
	private val router: Router,
	private val strings: StringResources,
	private val courier: CourierWrapper?
) : BaseMoxyPresenter<WithdrawView>() {

	/**
	 * Every assignment, even of an equal value, reruns the notice check; the zero start means the
	 * first attach checks zero.
	 */
	private var amount: BigDecimal by AmountProperty(BigDecimal.ZERO, this)

	override fun onFirstViewAttach() {

		// An empty description string clears the description instead of showing it.
		val descriptionText = strings.getString(R.string.statistics_withdrawal_text)
		if (descriptionText.isNotEmpty()) {
			viewState.showDescription(descriptionText)
		} else {
			viewState.clearDescription()
		}
	}

	fun onAmountChanged(amount: BigDecimal) {

		storeAmount(amount)
	}

	fun onBackPressed() {

		goBack()
	}

	fun onWithdrawPressed() {

		withdraw(amount)
	}

	/**
	 * Unlike onFirstViewAttach, this runs on every attach, so a recreated view gets the notice and
	 * the stored amount back.
	 */
	override fun attachView(view: WithdrawView) {

		super.attachView(view)

		updateCommissionWarning(amount)
		viewState.setCurrentAmount(amount)
	}

	private fun withdraw(value: BigDecimal) {

		// Zero and negative amounts never reach the bank provider; they only produce the
		// amount-required failure message.
		if (value.isPositive()) {
			val p = this
			bankProviderContract.requestWithdraw(value)
					.withDelayedProgress(viewState::showProgress, viewState::hideProgress)
					.applySchedulers()
					.subscribe({
						onWithdrawSuccess(p)
					}, { onWithdrawError(p, it) })
					.disposeOnDestroy()
		} else {
			viewState.showFailureMessage(strings.getString(R.string.statistics_withdrawal_amount_required))
		}
	}

	/**
	 * Finds the courier's withdrawal bank among the loaded slots; a null slot list or no slot with
	 * a matching id leaves bank null, which clears the notice.
	 */
	private fun updateCommissionWarning(value: BigDecimal) {

		// Получаем необходимые данные
		val bank = (bankProviderContract.bankListNetworkResource.slots ?: emptyList())
				.firstOrNull { it.id == courier?.model?.withdrawalBankId }
		val withdrawalFeeMinimumAmount = appConfigProvider.getServerConfig().feeFreeWithdrawLimit.orZero()

		// Строим нотиф если требуется
		if (bank != null && bank.courierWithdrawalFee.compareTo(BigDecimal.ZERO) != 0 && value < withdrawalFeeMinimumAmount) {

			// Reached only with a bank found, a fee non-zero by compareTo (so 0.00 counts as zero)
			// and an amount below the limit; with limit 1000 and fee 50, amount 500 shows the
			// notice and 1000 clears it.
			val hintText = strings.formatWithPairs(
				R.string.statistics_withdrawal_commission_warning,
				"limit" to currencyFormatUtils.format(withdrawalFeeMinimumAmount),
				"fee" to currencyFormatUtils.format(bank.courierWithdrawalFee))

			viewState.showNotice(hintText)
		} else {
			viewState.clearNotice()
		}
	}

	private fun storeAmount(value: BigDecimal) {

		amount = value
	}

	private fun goBack() {

		router.exit()
	}

	private class AmountProperty(initialValue: BigDecimal, private val presenter: WithdrawPresenter)
		: ObservableProperty<BigDecimal>(initialValue) {

		/**
		 * Called after each set of amount, so the notice follows the value just stored.
		 */
		override fun afterChange(property: KProperty<*>, oldValue: BigDecimal, newValue: BigDecimal) {

			presenter.updateCommissionWarning(newValue)
		}
	}

	companion object {

		private fun onWithdrawSuccess(presenter: WithdrawPresenter) {

			presenter.viewState.showSuccessMessage(presenter.strings.getString(R.string.vacs_withdrawal_success_message))
			presenter.goBack()
		}

		private fun onWithdrawError(presenter: WithdrawPresenter, e: Throwable) {

			// Kept for non-API errors, an empty error-code list, or any code not listed below.
			@StringRes var message: Int = R.string.vacs_withdrawal_error_message

			if (e is ApiException) {

				// Only the first error code picks the message; later codes are ignored.
				val err = e.error.errorCodes.firstOrNull()

				when (err) {
					ApiErrorCode.UNKNOWN_ERROR -> message = R.string.error_unknown
					ApiErrorCode.NETWORK_ERROR -> message = R.string.generic_network_error
					ApiErrorCode.REQUIRED_COURIER_BANK_ID -> message = R.string.error_vacs_incorrect_no_bank_id
					ApiErrorCode.REQUIRED_COURIER_BANK_ACCOUNT_NUMBER -> message = R.string.error_vacs_incorrect_no_account_number
					ApiErrorCode.REQUESTS_LIMIT_EXCEEDED -> message = R.string.error_vacs_withdrawal_attempts_limit
					// The parameter error code then chooses between the too-large, too-small and
					// generic incorrect-amount texts.
					ApiErrorCode.INVALID_PARAMETERS -> {
						val p = e.error.parameterErrorCode
						when (p) {
							ApiParameterErrorCode.MAX_VALUE -> message = R.string.error_vacs_incorrect_amount_more_than_available
							ApiParameterErrorCode.MIN_VALUE -> message = R.string.error_vacs_incorrect_amount_less_than_available
							else -> message = R.string.error_vacs_incorrect_amount
						}
					}
					else -> {
					}
				}
			}

			presenter.viewState.showFailureMessage(presenter.strings.getString(message))
		}
	}
}
