/*
 * Screen for withdrawing funds, acting as the view half of a Moxy presenter pair. User input goes
 * one way: typed amounts pass through a currency-formatting watcher to the presenter, and the two
 * buttons call the presenter's back and withdraw actions. The presenter then drives the screen
 * through the view methods: it swaps a progress indicator for the withdraw button, shows success
 * or failure snackbars, sets the amount, and shows or clears the description and commission
 * notice.
 */
package com.zenberel.delivery.ui.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.WithdrawBinding
import formatting.AmountTextWatcher
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.viewBinding
import java.math.BigDecimal
import javax.inject.Inject

class WithdrawFragment : BaseMoxyFragment<WithdrawPresenter>(), WithdrawView {

    /**
     * View binding inflated lazily by the delegate. onCreateView returns its root, so the same
     * binding serves every later access.
     */
    private val binding by viewBinding(WithdrawBinding::inflate)

    @Inject
    lateinit var currencyFormatUtils: CurrencyFormatUtils

    /**
     * The presenter is obtained through Moxy's delegate under a fixed tag and built from
     * presenterProvider, so one presenter instance is kept for this tag.
     */
    override val presenter: WithdrawPresenter by MoxyKtxDelegate(mvpDelegate, WithdrawPresenter::class.java.name + ".presenter") { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The watcher formats input with the injected currency utilities and hands each changed
        // amount to the presenter.
        binding.amountEditText.addTextChangedListener(AmountTextWatcher(currencyFormatUtils) { presenter.onAmountChanged(it) })
        // The cancel button goes back through the presenter, and the withdraw button starts the
        // withdrawal.
        binding.cancelButton.setOnClickListener(::onWithdrawClick)
        binding.withdrawButton.setOnClickListener(::onRetryClick)
    }

    private fun onWithdrawClick(view: View) {
        presenter.onBackPressed()
    }

    private fun onRetryClick(view: View) {
        presenter.onWithdrawPressed()
    }

    override fun showProgress() {
        // Hiding the withdraw button while progress shows keeps it from being pressed again during
        // a pending request.
        binding.progress.visibility = View.VISIBLE
        binding.withdrawButton.visibility = View.GONE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
        binding.withdrawButton.visibility = View.VISIBLE
    }

    override fun showSuccessMessage(message: String) {
        // The page closes right after, so the message goes to the activity's content under it, not the page's container.
        SnackbarPlus.show(requireActivity(), SnackbarPlus.Style.SUCCESS, message, requireActivity().findViewById(android.R.id.content))
    }

    override fun showFailureMessage(message: String) {
        showSnackbar(message, SnackbarPlus.Style.ERROR)
    }

    override fun setCurrentAmount(amount: BigDecimal) {
        binding.amountEditText.setText(amount.toString())
    }

    override fun showDescription(description: CharSequence) {
        binding.description.apply {
            text = description
            visibility = View.VISIBLE
        }
    }

    override fun showNotice(notice: CharSequence) {
        binding.withdrawCommissionNotice.apply {
            text = notice
            visibility = View.VISIBLE
        }
    }

    override fun clearNotice() {
        binding.withdrawCommissionNotice.apply {
            text = ""
            // INVISIBLE keeps the notice's space in the layout, unlike clearDescription below,
            // which collapses it with GONE.
            visibility = View.INVISIBLE
        }
    }

    override fun clearDescription() {
        binding.description.apply {
            text = ""
            visibility = View.GONE
        }
    }
}
