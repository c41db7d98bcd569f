/*
 * Row model for one address in an order batch: the secondary constructor turns an address point,
 * address, order and time into display text, formats only non-zero buyout and taking amounts, and
 * marks the row dimmed when the point is completed or the address is finished.
 */
package app.orders.batch

import com.zenberel.delivery.ui.orders.getDisplayName
import org.joda.time.DateTime
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.AddressPoint
import vn.mibetec.R

data class AddressViewItem(
    val addressId: String,
    val time: CharSequence,
    val buyout: CharSequence?,
    val taking: CharSequence?,
    val orderTitle: CharSequence,
    val isDimmed: Boolean,
    val hasHistory: Boolean,
) : AdapterItem() {

    constructor(
        addressPoint: AddressPoint,
        address: Address,
        order: Order,
        time: DateTime,
        dateFormatter: DateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        hasHistory: Boolean,
        strings: StringResources,
    ) : this(
        addressId = address.id,
        time = dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_TIME_SMART, time),
        // Zero amounts are left out
        buyout = address.buyoutAmount.takeIf { it.isNotZero() }?.let {
            // A non-zero amount, say 150, is formatted without a currency sign and put into the
            // format string under the amount key.
            strings.formatWithMap(
                R.string.order_batch_details_buyout_format, mapOf("amount" to currencyFormatUtils.formatWithoutCurrency(it))
            )
        },
        taking = address.takingAmount.takeIf { it.isNotZero() }?.let {
            strings.formatWithMap(
                R.string.order_batch_details_taking_format, mapOf("amount" to currencyFormatUtils.formatWithoutCurrency(it))
            )
        },
        orderTitle = order.getDisplayName(strings),
        isDimmed = addressPoint.status == AddressPoint.Status.COMPLETED || address.isFinished(),
        hasHistory = hasHistory
    )

    /**
     * An id resource serves as the view type, the same value for every address row.
     */
    override val viewType: Int
        get() = R.id.batch_address_vh
}
