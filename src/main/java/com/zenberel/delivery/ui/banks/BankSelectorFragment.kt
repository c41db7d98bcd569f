/*
 * Shows the courier's withdrawal bank in a text field and lets them choose another from a
 * bottom-sheet list, acting as the passive view of BankSelectorPresenter. A click on the field
 * container goes to the presenter, which answers with showBanks or showLoading. A choice made in
 * the dialog goes back through selectBank, and the presenter then pushes the result to
 * showSelectedBank.
 */
package com.zenberel.delivery.ui.banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.banks.local.Bank
import app.core2.ViewIds
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.showSingleChoiceDialog
import vn.mibetec.R

class BankSelectorFragment : BasePresenterScreenFragment<BankListView, BankSelectorPresenter>(),
    BankListView {

    lateinit var manager: AuthorizationManager

    /**
     * Computed from the presenter on every access, so a bank picked in the dialog takes precedence
     * over the one stored in the model.
     */
    val selectedBank: Bank?
        get() = presenter.findCurrentBank()


    override fun showLoading() {
        // The presenter calls this only when the bank field isn't editable, and it answers with
        // the profile_cannot_change alert.
        showAlert(message = getString(R.string.profile_cannot_change))
    }

    override fun showBanks(banks: List<Bank>) {
        requireContext().showSingleChoiceDialog(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            items = banks.map { SingleChoiceLayout.SingleChoiceItem(text = StringValue.Raw(it.localName)) },
            selectedIndex = banks.indexOfFirst { it.id == selectedBank?.id },
            onItemSelected = { bankIndex -> presenter.selectBank(banks[bankIndex]) }
        )
    }

    override fun showSelectedBank(bank: Bank?) {
        requireView().findViewById<TextInputEditText>(ViewIds.bankNameInput).setText(bank?.localName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.bank_selector_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<FrameLayout>(ViewIds.bankFieldContainer).setOnClickListener {
            presenter.onBankFieldClicked()
        }
    }
}
