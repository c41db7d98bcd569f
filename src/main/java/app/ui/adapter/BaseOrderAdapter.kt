package app.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

/**
 * Base of the adapters that show one order: it keeps the order with its previous version and
 * rebuilds the rows from them on refresh.
 */
abstract class BaseOrderAdapter(
    protected val context: Context,
    protected val resources: StringResources,
    protected var order: Order,
    protected var previousOrder: Order?,
    protected val wrapper: CourierWrapper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var models: List<AdapterItem> = emptyList()

    /** Index of the row to highlight, -1 for none; buildItems sets it. */
    var highlightPosition: Int = -1

    protected abstract fun buildItems(order: Order): List<AdapterItem>

    /** Called with the rows after each rebuild. */
    protected open fun updateModels(models: List<AdapterItem>) {
    }

    protected fun initialize() {
        refresh()
    }

    fun setOrders(order: Order, previousOrder: Order?) {
        this.order = order
        this.previousOrder = previousOrder
    }

    /** Rebuilds the rows from the current order. */
    fun refresh() {
        highlightPosition = -1
        models = buildItems(order)
        notifyDataSetChanged()
        updateModels(models)
    }

    fun reload() {
        refresh()
    }

    override fun getItemCount(): Int = models.size
}
