/*
 * Holds the title and formatted amount for one payment row. The secondary constructor derives both
 * from an OrderBatch, and the item reports R.id.payment_vh as its adapter view type.
 */
package payment

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order_batch.local.OrderBatch
import vn.mibetec.R

data class PaymentViewItem(
    val earningsTitle: CharSequence,
    val earningsValue: CharSequence,
) : AdapterItem() {

    /**
     * The title is a fixed string resource, and the value is batch.paymentAmount formatted by
     * CurrencyFormatUtils.
     */
    constructor(
        batch: OrderBatch,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
    ) : this(
        earningsTitle = strings.getString(R.string.order_batch_details_earnings),
        earningsValue = currencyFormatUtils.format(batch.paymentAmount)
    )

    override val viewType: Int
        get() = R.id.payment_vh

}
