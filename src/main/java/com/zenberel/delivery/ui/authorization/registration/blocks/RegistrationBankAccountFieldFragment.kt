/*
 * Edits a BankDetailsField. The user picks a bank from a spinner and types an account number and a
 * holder name, and each change is written straight into the field object shared with the
 * registration step. The bank list comes from the bank provider's network resource, which is
 * observed from onStart until onStop. The first tap on the spinner fetches the list if no banks
 * have arrived yet, showing a progress dialog, and an alert if the fetch fails. Every non-empty
 * list rebuilds the spinner and reselects the stored bankId. Updates made in code run with
 * listeners muted, so they are not echoed back into the field.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import app.core.Schedulers
import bank.BankProvider
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToHint
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import com.zenberel.delivery.ui.banks.BankArrayAdapter as BankAdapter
import com.zenberel.utils.ClickableSpinner
import javax.inject.Inject
import kotlinx.android.synthetic.main.registration_bank_account_field_fragment.*
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.utils.CallbackTextWatcher
import vn.mibetec.R

class RegistrationBankAccountFieldFragment : RegistrationFieldFragment<BankDetailsField>() {

    @Inject
    lateinit var bankProvider: BankProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bankProvider must be injected before this line. The resource taken here is shared by
        // loadBankList and by the observer set up in onStart.
        bankListResource = bankProvider.bankListNetworkResource
    }

    /**
     * Set only inside runWithoutListeners. While it is true, the spinner and text listeners skip
     * writing to field.
     */
    private var isSuppressingListeners = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.registration_bank_account_field_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the parent's saved state from being restored into these views, so their contents
        // come only from field below.
        view.isSaveFromParentEnabled = false
        selector.setOnSpinnerClickListener {
            // Fetches only while nothing has been loaded. Once banks holds items, the adapter
            // already lists them and a tap just opens the spinner.
            if (banks.isEmpty()) {
                loadBankList()
            }
        }
        selector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (isSuppressingListeners) return
                val adapter: BankAdapter = selector.adapter as BankAdapter
                // If position 0 is chosen, getItem yields the leading null placeholder, so let is
                // skipped and bankId keeps its previous value instead of being cleared.
                adapter.getItem(position)?.let { field.bankId = it.id }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                if (isSuppressingListeners) return
                field.bankId = null
            }
        }
        accountNumberEditText.filters =
            arrayOf(InputFilter.LengthFilter(field.maxLength))
        accountNumberEditText.addTextChangedListener(CallbackTextWatcher {
            if (isSuppressingListeners) return@CallbackTextWatcher
            field.accountNumber = it
        })
        accountHolderNameEditText.addTextChangedListener(CallbackTextWatcher {
            if (isSuppressingListeners) return@CallbackTextWatcher
            field.accountHolderName = it
        })
        // All three inputs get the red mark together, even one that is hidden by the checks below.
        if (field.isRequired) {
            appendRequiredMarkToText(bankSelectorLabel)
            appendRequiredMarkToHint(accountNumberEditText)
            appendRequiredMarkToHint(accountHolderNameEditText)
        }
        if (!field.accountNumberRequired) {
            accountNumberEditText.visibility = View.GONE
        }
        if (!field.holderNameRequired) {
            accountHolderNameEditText.visibility = View.GONE
        }
        // Fills the inputs from field with listeners muted, so the text watchers do not write the
        // same values back.
        runWithoutListeners {
            accountNumberEditText.setText(field.accountNumber, TextView.BufferType.EDITABLE)
            accountHolderNameEditText.setText(field.accountHolderName, TextView.BufferType.EDITABLE)
        }
        selector.tag = RegistrationParam.BANK_ID.paramName
        accountNumberEditText.tag = RegistrationParam.BANK_ACCOUNT_NUMBER.paramName
        accountHolderNameEditText.tag = RegistrationParam.BANK_ACCOUNT_HOLDER_NAME.paramName
    }

    override fun onStart() {
        super.onStart()
        bankListResource.contracts

        // The subscription lives until onStop. A null or empty snapshot is ignored, so the spinner
        // keeps its last adapter. Each non-empty snapshot replaces banks, rebuilds the adapter and
        // reselects field.bankId.
        bankListResource.observe()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { snapshot: NetworkResource.Snapshot<List<Bank>> ->
                if (!snapshot.snapshotData.isNullOrEmpty()) {
                    banks = snapshot.snapshotData!!
                    populateSpinner()
                    selectCurrentBank()
                }
            }.disposeOnStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the last non-empty list received. It stays empty until the first snapshot, and while
     * it is empty a spinner tap starts a load.
     */
    private var banks = listOf<Bank>()
    private var progressDialog: DProgressDialog? = null
    private lateinit var bankListResource: NetworkResource<List<Bank>>

    /**
     * Asks the resource to refresh. The success callback is empty because the new list reaches the
     * observer from onStart. The progress dialog opens on subscribe and closes after either
     * success or error.
     */
    private fun loadBankList() {
        bankListResource.update()
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .subscribe({

            }, { error ->
                val alert = AlertDialogBuilder()
                    .setMessageRes(R.string.cannot_get_bank_list)
                    .build()
                // The user sees a fixed message; the error's own details are not shown.
                DAlertDialog(requireContext(), alert).show()
            }).disposeOnStop()
    }

    private fun showProgress() {
        // Each call replaces the stored reference, so hideProgress dismisses only the latest
        // dialog.
        progressDialog = DProgressDialog.showDialog(context, null, getString(R.string.please_wait))
        progressDialog!!.show()
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    private fun populateSpinner() {
        val banks = ArrayList<Bank?>()
        // A null entry leads the list so the spinner has a "no bank" item at position 0. For
        // example, banks [A, B] become [null, A, B], which puts B at position 2.
        banks.add(null)
        banks.addAll(this.banks)
        selector.adapter = BankAdapter(context, banks)
    }

    private fun selectCurrentBank() {
        runWithoutListeners {
            // A null bankId, or one that is not in the loaded list, leaves the spinner selection
            // untouched.
            val currentBank = field.bankId?.let { bankId -> banks.firstOrNull { it.id == bankId } }
            if (currentBank != null) {
                val bankSelector: ClickableSpinner = selector
                val adapter: BankAdapter = bankSelector.adapter as BankAdapter
                // Searches the adapter's list, which includes the leading null, so the index found
                // is already the spinner position. With [null, A, B] and bankId of B it yields 2,
                // not 1.
                val index = adapter.banks.indexOfFirst {
                    it != null && it.id == currentBank.id
                }
                bankSelector.setSelection(index)
            }
        }
    }

    // Mutes the view listeners so programmatic view updates are not written back to the field.
    private fun runWithoutListeners(task: () -> Unit) {
        isSuppressingListeners = true
        task()
        isSuppressingListeners = false
    }
}
