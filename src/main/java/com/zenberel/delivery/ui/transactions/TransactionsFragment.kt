/*
 * Displays the transactions of one balance or one order, as chosen by the factory that built it,
 * and switches between list, empty text, error and progress views as the TransactionsView methods
 * are called. Parameters travel in the arguments bundle and are read lazily, both here and by the
 * Dagger module that builds the presenter. Row clicks go back to the presenter, and scrolling is
 * forwarded to a parent BalanceFragment. Two item decorations add a bottom gap under the last row
 * for balances and dividers between neighbouring transaction rows.
 */
package com.zenberel.delivery.ui.transactions

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.balance.BalanceFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity
import kotlinx.parcelize.Parcelize
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.views.ErrorView
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColor
import vn.mibetec.R

class TransactionsFragment : BasePresenterScreenFragment<
    TransactionsView,
    TransactionsListPresenter
    >(), TransactionsView {

    companion object {
        private const val ARGUMENT_PARAMETERS = "argument_parameters"

        /**
         * Builds an order instance with no balance, no order links and no bottom gap.
         */
        fun newInstanceForOrder(orderId: Long): TransactionsFragment {
            val fragment = TransactionsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARGUMENT_PARAMETERS, Parameters(
                    balance = null,
                    orderId = orderId,
                    displayOrderLinks = false,
                    addBottomPadding = false
                ))
            }
            return fragment
        }

        /**
         * Builds a balance instance with order links on and the 120 dp bottom gap that
         * onViewCreated adds.
         */
        fun newInstanceForBalance(balance: Balance): TransactionsFragment {
            val fragment = TransactionsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARGUMENT_PARAMETERS, Parameters(
                    balance = balance,
                    orderId = null,
                    displayOrderLinks = true,
                    addBottomPadding = true
                ))
            }
            return fragment
        }
    }

    /**
     * Decorator of the bottom margin. Applied only when [Parameters.addBottomPadding] is set.
     */
    private var itemDecorator: SpaceItemDecorator? = null

    // Read on first use. The !! throws if the fragment was created without a factory, since only
    // the factories store this key.
    val parameters by lazy {
        requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!!
    }

    val balance: Balance?
        get() = parameters.balance

    // Created with the fragment and kept across view recreation. presenter is read only when a row
    // is clicked, not at construction.
    private val adapter = TransactionsAdapter {
        presenter.onTransactionClick(it)
    }

    // Leaves only the empty text visible, hiding the list, error and progress views.
    override fun hideLoading() {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isGone = true
        requireView().findViewById<TextView>(ViewIds.emptyTextView).isVisible = true
        requireView().findViewById<ErrorView>(ViewIds.errorView).isGone = true
        requireView().findViewById<ProgressView>(ViewIds.progressView).isGone = true
    }

    override fun showTransactionDetails(id: Long) {
        // The transaction id is passed to the order details screen as a string.
        startActivity(OrderDetailsActivity.createTransactionsIntent(context, id.toString()))
    }

    override fun showProgress(id: Long) {
        // Opens timeslot details for the id instead of changing anything on this screen.
        TimeslotDetailsActivity.start(requireContext(), id)
    }

    override fun showTransactions(items: List<AdapterItem>) {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isVisible = true
        requireView().findViewById<TextView>(ViewIds.emptyTextView).isGone = true
        requireView().findViewById<ErrorView>(ViewIds.errorView).isGone = true
        requireView().findViewById<ProgressView>(ViewIds.progressView).isGone = true
        adapter.setItems(items)

        // The bottom gap goes only under the last row: with 3 items the set is {2}, and an empty
        // list gives {-1}, which is no adapter position. For order instances itemDecorator is
        // null, so this does nothing.
        itemDecorator?.setIncludedPositions(setOf(items.size - 1))
    }

    override fun showError(error: Throwable) {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isGone = true
        requireView().findViewById<TextView>(ViewIds.emptyTextView).isGone = true
        requireView().findViewById<ErrorView>(ViewIds.errorView).isVisible = true
        requireView().findViewById<ProgressView>(ViewIds.progressView).isGone = true
        requireView().findViewById<ErrorView>(ViewIds.errorView).showError(error)
        // Retry is wired each time an error is shown and asks the presenter to reload.
        requireView().findViewById<ErrorView>(ViewIds.errorView).onRetryAction = {
            presenter.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.transactions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // dy is the vertical scroll in pixels. Outside a BalanceFragment the cast gives null
            // and nothing is forwarded.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Проксифицируем скролл на BalanceFragment для последующей обработки
                (parentFragment as? BalanceFragment)?.onPanelScrolled(dy)
            }
        })

        // Используется для отступа снизу
        if (parameters.addBottomPadding) {
            // Kept in a field so showTransactions can limit the gap to the last position.
            itemDecorator = SpaceItemDecorator(SpaceItemDecorator.Side.BOTTOM, dpToPxInt(120))
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(itemDecorator!!)
        }

        // Draws 16 dp-indented lines only between two adjacent transaction rows, never next to a
        // header.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerDecoration(
            dpToPx(16f),
            R.color.divider,
            R.id.transactionsBalanceTransactionViewItem
        ))
    }

    override fun showEmptyState() {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isGone = true
        requireView().findViewById<TextView>(ViewIds.emptyTextView).isGone = true
        requireView().findViewById<ErrorView>(ViewIds.errorView).isGone = true
        // Leaves only the progress view visible, hiding the list and the empty text.
        requireView().findViewById<ProgressView>(ViewIds.progressView).isVisible = true
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while requireView still works. The adapter is a field
        // that outlives each view, so clearing it here unregisters the old RecyclerView from it.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = null
        super.onDestroyView()
    }

    // Draws after the rows, so lines sit on top of their content. viewTypes lists the view types
    // that get dividers.
    inner class DividerDecoration(
        private val startX: Float,
        @ColorRes private val dividerColor: Int,
        private vararg val viewTypes: Int
    ) : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint()

        override fun onDrawOver(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Color and stroke width are set on every draw from the parent's context; the stroke
            // is 1 dp.
            paint.color = getColor(parent.context, dividerColor)
            paint.strokeWidth = parent.dpToPx(1f)

            val positions = parent.childCount
            // Walks pairs of visible children, starting at 1 so each child is compared with the
            // one before it. Example: children header, transaction, transaction, transaction get
            // lines on top of the third and fourth only.
            for (i in 1 until positions) {
                val prevViewHolder = parent.getChildViewHolder(parent.getChildAt(i - 1))
                val viewHolder = parent.getChildViewHolder(parent.getChildAt(i))

                if (prevViewHolder.itemViewType == viewHolder.itemViewType &&
                    this.viewTypes.contains(prevViewHolder.itemViewType)
                ) {
                    val yPosition = viewHolder.itemView.top.toFloat()
                    c.drawLine(startX, yPosition, viewHolder.itemView.right.toFloat(), yPosition, paint)
                }
            }
        }
    }

    // Stored in the arguments bundle. The fragment reads balance and addBottomPadding, and the
    // module hands the whole object to the presenter.
    @Parcelize
    data class Parameters(
        val balance: Balance?,
        // Either balance or orderId must be not null
        val orderId: Long?,
        val displayOrderLinks: Boolean,
        val addBottomPadding: Boolean
    ) : Parcelable
}
