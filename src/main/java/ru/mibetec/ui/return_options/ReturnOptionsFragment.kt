/*
 * A screen for return options after a check-in issue. Clicks on back, address, time and submit go
 * to a Moxy presenter, which then drives the screen through the ReturnOptionsView setters. Each
 * setter finds its view by id when called, so it needs a live view: requireView throws before
 * onViewCreated or after the view is destroyed. The fragment's arguments carry a Parameters object
 * that only newInstance stores. The amount field reports edits to the presenter through an
 * AmountTextWatcher that setTakingCurrencyFormat installs.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import returnaddress.CheckinIssue
import returnaddress.FailDeliveryError
import kotlinx.parcelize.Parcelize
import formatting.AmountTextWatcher
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen

class ReturnOptionsFragment : BaseMoxyFragment<ReturnOptionsPresenter>(), ReturnOptionsView {

	/**
	 * The tag keys this presenter in Moxy's store, and the lambda builds a new one from
	 * presenterProvider when needed.
	 */
	override val presenter: ReturnOptionsPresenter by MoxyKtxDelegate(
		mvpDelegate,
		ReturnOptionsPresenter::class.java.name + ".presenter"
	) { presenterProvider.get() }

	/**
	 * Read lazily on first access. It throws if the arguments or the "parameters" entry are
	 * missing, so create the fragment through newInstance.
	 */
	val parameters: Parameters by lazy { requireArguments().getParcelable<Parameters>("parameters")!! }

	/**
	 * Kept so the current watcher can be removed before a new one replaces it.
	 */
	private var amountWatcher: AmountTextWatcher? = null

	companion object {
		/**
		 * Stores all values as one Parcelable under the "parameters" key, which is the key that
		 * the parameters property reads.
		 */
		fun newInstance(
			orderId: String,
			addressId: String,
			checkinIssue: CheckinIssue,
			location: Location?
		): ReturnOptionsFragment {
			return ReturnOptionsFragment().apply {
				arguments = Bundle().apply {
					putParcelable(
						"parameters",
						Parameters(
							orderId = orderId,
							addressId = addressId,
							checkinIssue = checkinIssue,
							courierLocation = location
						)
					)
				}
			}
		}
	}

	@Parcelize
	data class Parameters(
		val orderId: String,
		val addressId: String,
		val checkinIssue: CheckinIssue,
		val courierLocation: Location?
	) : Parcelable

	override val screen: Screen
		get() = AnalyticsScreens.Current.CheckInIssueReturnSettings

	/**
	 * Returns true so the back press is consumed here, and the presenter decides what happens
	 * next.
	 */
	override fun onBackPressed(): Boolean {
		presenter.onBackClicked()
		return true
	}

	/**
	 * The unused View parameter lets this function, and the three click handlers after it, be
	 * passed as click listener references.
	 */
	private fun onNavigateUpClicked(view: View) {
		presenter.onBackClicked()
	}

	private fun onAddressFieldClicked(view: View) {
		presenter.onChangeAddressClicked()
	}

	private fun onTimeFieldClicked(view: View) {
		presenter.onChangeTimeClicked()
	}

	private fun onSubmitClicked(view: View) {
		presenter.onSubmitClicked()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(ReturnOptionsResourceIds.layoutId, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<Toolbar>(ReturnOptionsIds.toolbarId)
			.setNavigationOnClickListener(this::onNavigateUpClicked)

		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.addressFieldId)
			.apply {
				// With focus off, a tap cannot start text editing, so the field acts as a button
				// that hands the choice to the presenter.
				isFocusable = false
				setOnClickListener(this@ReturnOptionsFragment::onAddressFieldClicked)
			}

		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.timeFieldId)
			.apply {
				isFocusable = false
				setOnClickListener(this@ReturnOptionsFragment::onTimeFieldClicked)
			}

		requireView().findViewById<Button>(ReturnOptionsIds.submitButtonId)
			.setOnClickListener(this::onSubmitClicked)
	}

	override fun showSubmitProgress() {
		requireView().findViewById<ProgressBar>(ReturnOptionsIds.submitProgressId)
			.visibility = View.VISIBLE
	}

	override fun hideSubmitProgress() {
		requireView().findViewById<ProgressBar>(ReturnOptionsIds.submitProgressId)
			.visibility = View.GONE
	}

	/**
	 * Blocks touches on the whole content layout, and unlockInput is its pair. The fragment never
	 * calls either one itself; the presenter controls them.
	 */
	override fun lockInput() {
		requireView().findViewById<BaseLinearLayout>(ReturnOptionsIds.contentLayoutId)
			.setBlockTouches(true)
	}

	override fun unlockInput() {
		requireView().findViewById<BaseLinearLayout>(ReturnOptionsIds.contentLayoutId)
			.setBlockTouches(false)
	}

	override fun showSubmitError(error: FailDeliveryError, title: CharSequence, message: CharSequence) {
		// On dismiss, the same error object goes back to the presenter, so it can react to the
		// specific failure that was shown.
		showAlert(icon = AlertIcon.Info, title = title, message = message) {
			presenter.onErrorDismissed(error)
		}
	}

	override fun setTitle(title: String) {
		requireView().findViewById<Toolbar>(ReturnOptionsIds.toolbarId)
			.title = title
	}

	override fun setAddressAndTimeSectionTitle(title: CharSequence) {
		requireView().findViewById<TextView>(ReturnOptionsIds.addressAndTimeSectionTitleId)
			.text = title
	}

	/**
	 * The section title and both field layouts always change visibility together.
	 */
	override fun showAddressAndTimeSection() {
		requireView().findViewById<TextView>(ReturnOptionsIds.addressAndTimeSectionTitleId)
			.visibility = View.VISIBLE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.addressFieldLayoutId)
			.visibility = View.VISIBLE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.timeFieldLayoutId)
			.visibility = View.VISIBLE
	}

	override fun hideAddressAndTimeSection() {
		requireView().findViewById<TextView>(ReturnOptionsIds.addressAndTimeSectionTitleId)
			.visibility = View.GONE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.addressFieldLayoutId)
			.visibility = View.GONE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.timeFieldLayoutId)
			.visibility = View.GONE
	}

	override fun setAddressHint(hint: CharSequence) {
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.addressFieldLayoutId)
			.hint = hint
	}

	override fun setAddress(address: CharSequence) {
		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.addressFieldId)
			.setText(address, TextView.BufferType.NORMAL)
	}

	override fun setAddressError(error: CharSequence?) {
		// Null, empty and whitespace-only errors all clear the error and turn error display off.
		// For example, "" and "  " both count as no error.
		if (error.isNullOrBlank()) {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.addressFieldLayoutId).apply {
				setError(null)
				isErrorEnabled = false
			}
		} else {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.addressFieldLayoutId).apply {
				setError(error)
				isErrorEnabled = true
			}
		}
	}

	override fun setTimeHint(hint: CharSequence) {
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.timeFieldLayoutId)
			.hint = hint
	}

	override fun setTime(time: CharSequence) {
		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.timeFieldId)
			.setText(time, TextView.BufferType.NORMAL)
	}

	override fun setTimeError(error: CharSequence?) {
		if (error.isNullOrBlank()) {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.timeFieldLayoutId).apply {
				setError(null)
				isErrorEnabled = false
			}
		} else {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.timeFieldLayoutId).apply {
				setError(error)
				isErrorEnabled = true
			}
		}
	}

	override fun setSubmitButtonTitle(title: CharSequence) {
		requireView().findViewById<Button>(ReturnOptionsIds.submitButtonId)
			.text = title
	}

	override fun showSubmitButton() {
		requireView().findViewById<Button>(ReturnOptionsIds.submitButtonId)
			.visibility = View.VISIBLE
	}

	override fun hideSubmitButton() {
		// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the sections.
		requireView().findViewById<Button>(ReturnOptionsIds.submitButtonId)
			.visibility = View.INVISIBLE
	}

	override fun setTakingSectionTitle(title: CharSequence) {
		requireView().findViewById<TextView>(ReturnOptionsIds.takingSectionTitleId)
			.text = title
	}

	override fun showTakingSection() {
		requireView().findViewById<TextView>(ReturnOptionsIds.takingSectionTitleId)
			.visibility = View.VISIBLE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.takingFieldLayoutId)
			.visibility = View.VISIBLE
	}

	override fun hideTakingSection() {
		requireView().findViewById<TextView>(ReturnOptionsIds.takingSectionTitleId)
			.visibility = View.GONE
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.takingFieldLayoutId)
			.visibility = View.GONE
	}

	override fun setTakingHint(hint: CharSequence) {
		requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.takingFieldLayoutId)
			.hint = hint
	}

	/**
	 * Same rule as setAddressError: a blank or null error turns the error display off.
	 */
	override fun setTakingError(error: CharSequence?) {
		if (error.isNullOrBlank()) {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.takingFieldLayoutId).apply {
				setError(null)
				isErrorEnabled = false
			}
		} else {
			requireView().findViewById<CustomTextInputLayout>(ReturnOptionsIds.takingFieldLayoutId).apply {
				setError(error)
				isErrorEnabled = true
			}
		}
	}

	/**
	 * Setting the text in code still fires the installed amount watcher, so the presenter may
	 * receive onAmountChanged for this value.
	 */
	override fun setTaking(taking: CharSequence) {
		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.takingFieldId)
			.setText(taking, TextView.BufferType.NORMAL)
	}

	override fun setTakingCurrencyFormat(currencyFormat: CurrencyFormatUtils) {
		// Removing the previous watcher first means repeated calls leave a single watcher. Without
		// it, each edit would be reported once per call.
		amountWatcher?.let {
			requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.takingFieldId)
				.removeTextChangedListener(it)
		}
		amountWatcher = AmountTextWatcher(currencyFormat) {
			presenter.onAmountChanged(it)
		}
		requireView().findViewById<AppCompatEditText>(ReturnOptionsIds.takingFieldId)
			.addTextChangedListener(amountWatcher)
	}
}
