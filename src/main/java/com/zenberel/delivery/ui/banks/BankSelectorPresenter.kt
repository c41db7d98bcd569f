/*
 * Holds the bank choice for the selection screen and sends it to the attached BankListView. The
 * current bank is the one picked in this session, or else the loaded list entry whose id matches
 * the courier model's withdrawalBankId. The view refreshes on attach, whenever the bank list
 * resource emits, and when the courier wrapper finishes an update. The wrapper listener is removed
 * on detach.
 */
package com.zenberel.delivery.ui.banks

import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.banks.local.Bank
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.applySchedulers

class BankSelectorPresenter(
    private val bankListNetworkResource: NetworkResource<List<Bank>>,
    private val wrapper: CourierWrapper
) : BaseViewPresenter<BankListView>() {
    private var selectedBankId: Bank? = null

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            // Ignore
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            // Ignore
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            updateView()
        }
    }

    private fun getBankList() = bankListNetworkResource.slots

    fun findCurrentBank(): Bank? {
        // Null while nothing has been picked and the list hasn't loaded, and also when no bank has
        // the model's id.
        return selectedBankId ?: getBankList()?.let { banks ->
            return@let banks.firstOrNull { bank -> bank.id == wrapper.model.withdrawalBankId }
        }
    }

    fun selectBank(bank: Bank) {
        selectedBankId = bank
        updateView()
    }

    fun onBankFieldClicked() {
        if (wrapper.model.isEditableField("bank_id")) {
            // view!! throws if this is called while detached, and a list that hasn't loaded opens
            // an empty dialog.
            view!!.showBanks(getBankList() ?: listOf())
        } else {
            view!!.showLoading()
        }
    }

    override fun onViewAttached(view: BankListView) {
        updateView()
        bankListNetworkResource.contracts
            .applySchedulers()
            .subscribe({
                updateView()
            }, {
                // Ignore: the list stays unloaded
            }).addDisposable()

        wrapper.addOnUpdateListener(updateListener)
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
        super.onViewDetached()
    }

    private fun updateView() {
        view?.showSelectedBank(findCurrentBank())
    }
}
