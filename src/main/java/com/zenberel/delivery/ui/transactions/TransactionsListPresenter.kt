/*
 * Loads a balance transaction history, sorts it newest first and turns it into a flat list of
 * section headers and transaction rows for the view. The constructor picks the history source
 * once: by balance when parameters.balance is set, otherwise by orderId. Each view attach or
 * refresh call subscribes again, stores the sorted list in transactions and then calls
 * showTransactions to build the rows from it. onTransactionClick reads that same stored list, so a
 * click before the first load matches nothing.
 */
package com.zenberel.delivery.ui.transactions

import app.balance.history.BalanceHistoryRepository
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import contract.ContractId
import app.util.datetime.isSameDay
import app.core.Schedulers
import ordering.ComparisonUtils
import org.joda.time.DateTime
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.isPositiveValue
import ru.mibetec.model.shared.contracts.ContractSummary
import vn.mibetec.R
import java.util.Locale
import viewitems.SectionHeaderViewItem
import viewitems.TransactionViewItem

class TransactionsListPresenter(
    private val parameters: TransactionsFragment.Parameters,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter2,
    private val strings: StringResources,
    balanceProvider: BalanceHistoryRepository,
) : BaseViewPresenter<TransactionsView>() {

    private val transactionsResource: NetworkResource<List<BalanceTransaction>>
    private var transactions: List<BalanceTransaction> = emptyList()

    init {
        // When balance is null, orderId must be set, or the !! throws while the presenter is being
        // built.
        transactionsResource = if (parameters.balance != null) {
            balanceProvider.fetchHistory(parameters.balance)
        } else {
            balanceProvider.fetchHistoryById(parameters.orderId!!)
        }
    }

    private fun createTransactionItem(transaction: BalanceTransaction): TransactionViewItem {
        // Points amounts use Points formatting and the rest use currency formatting without a
        // symbol; a positive amount then gets a leading "+".
        val moneyString = if (transaction.isPointsCurrency) {
            Points(transaction.amount).valueString
        } else {
            currencyFormatUtils.formatWithoutCurrency(transaction.amount)
        }
        val delta =
            if (transaction.amount.isPositiveValue()) "+$moneyString" else moneyString
        return TransactionViewItem(
            transaction.orderId,
            if (parameters.displayOrderLinks && transaction.orderId != null) {
                strings.format(R.string.balance_transaction_order_no, transaction.orderId.toString())
            } else {
                ""
            },
            transaction.description,
            if (transaction.amount.isPositiveValue()) R.color.primary else R.color.error,
            delta.toString()
        )
    }

    /**
     * Shows only the time when a contract bound falls on the same day as the transaction, and the
     * full medium date-time otherwise, so an interval within one day stays short.
     */
    private fun chooseDateFormat(from: DateTime, to: DateTime): DateFormatter.Format {
        return if (from.isSameDay(to)) {
            DateFormatter.Format.TIME
        } else {
            DateFormatter.Format.DATE_TIME_MEDIUM
        }
    }

    private fun loadTransactions() {
        // Emissions without snapshot data are dropped, and the empty state is shown at subscribe
        // time, before any data arrives.
        val disposable = transactionsResource.updateIfNeededAndObserve()
            .filter { it.snapshotData != null }
            .map { it.snapshotData!! }
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { view!!.showEmptyState() }
            .subscribe({ transactions ->
                this.transactions = transactions.sortedWith(Comparator { lhs, rhs ->
                    ComparisonUtils.compare(
                        rhs.createdDate,
                        lhs.createdDate
                    )
                })
                showTransactions()
            }, { error ->
                view!!.showError(error)
            })
        disposable.addDisposable()
    }

    /**
     * Walks the sorted list once, comparing each transaction with the previous one to decide
     * whether a header goes before its row.
     */
    private fun showTransactions() {
        val items = mutableListOf<AdapterItem>()
        var prevDate: String? = null
        var prevContract: ContractSummary? = null

        transactions.forEach { transaction ->
            val currDate = dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_SMART, transaction.createdDate)
            val currContract = transaction.contractSummary

            // Headers are chosen in priority order: a new non-null contract gives "date,
            // interval"; otherwise a new date gives a date header; otherwise leaving a contract
            // gives a blank separator. For example, three same-day transactions with contract A,
            // A, none give: combined header, row, row, blank header, row.
            val header: SectionHeaderViewItem? = if (currContract != null && prevContract != currContract) {
                // Both bounds are lowercased with Locale.ROOT so they read as part of the sentence
                // in the header.
                val dateRange = "${
                    dateFormatter.formatDateTimeWith(
                        chooseDateFormat(currContract.since, transaction.createdDate),
                        currContract.since
                    ).lowercase(Locale.ROOT)
                } - ${
                    dateFormatter.formatDateTimeWith(
                        chooseDateFormat(currContract.until, transaction.createdDate),
                        currContract.until
                    ).lowercase(Locale.ROOT)
                }"

                // The "{interval}" placeholder in the string resource is replaced with the
                // formatted range.
                val sectionHeader = strings
                    .getString(R.string.transactions_section_header_contracts)
                    .replace("{interval}", dateRange)

                SectionHeaderViewItem("$currDate, $sectionHeader")
            } else if (currDate != prevDate) {
                SectionHeaderViewItem(currDate)
            } else if (currContract == null && prevContract != null) {
                SectionHeaderViewItem("") // just add separator
            } else {
                null
            }

            header?.let { items.add(it) }
            items.add(createTransactionItem(transaction))

            prevDate = currDate
            prevContract = currContract
        }

        // With no transactions, loading is hidden and the empty state shown at subscribe time is
        // left in place.
        if (items.isNotEmpty()) {
            view!!.showTransactions(items)
        } else {
            view!!.hideLoading()
        }
    }

    override fun onViewAttached(view: TransactionsView) {
        loadTransactions()
    }

    fun refresh() {
        loadTransactions()
    }

    /**
     * The id is matched against orderId. The order-details screen is preferred, then the contract
     * progress screen, and nothing happens when links are disabled or no transaction matches.
     */
    fun onTransactionClick(id: Long) {
        if (parameters.displayOrderLinks) {
            val transaction = transactions.firstOrNull { it.orderId == id }
            val contractId = transaction?.orderId

            val startingContract: ContractId? = transaction?.contractSummary?.id

            when {
                contractId != null -> {
                    view?.showTransactionDetails(contractId)
                }
                startingContract != null -> {
                    view?.showProgress(startingContract.value)
                }
            }
        }
    }
}
