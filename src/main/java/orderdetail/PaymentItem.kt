/*
 * Builds the payment row of the order popup from the order's earnings, the popup's travel time and
 * a rating difference supplied by the caller. Money and bonus earnings each become a title and
 * value pair, or null when the amount is zero. The travel time becomes a pluralised minute count,
 * shown together with a comment about the first address.
 */
package orderdetail

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import kotlin.math.roundToInt
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

data class PaymentItem(
    val moneyAmountSpec: AmountSpec?,
    val bonusAmountSpec: AmountSpec?,
    val timeToArriveText: CharSequence?,
    val timeToArriveComment: CharSequence?,
    val acceptRatingDiff: CharSequence?,
) : AdapterItem() {
    override val layoutId: Int = R.id.payment_view_item

    /**
     * Label and formatted value for one earnings line.
     */
    data class AmountSpec(
        val title: CharSequence,
        val value: CharSequence,
    )

    constructor(
        order: Order,
        orderPopup: OrderPopup,
        currencyFormatUtils: CurrencyFormatUtils,
        stringResources: StringResources,
        acceptRatingDiff: CharSequence?,
    ) : this(
        moneyAmountSpec = if (order.onDemandCurrencyEarnings.isNotZero()) {
            /**
             * Money is formatted by the currency utilities, while zero earnings leave the spec
             * null so no money line is built.
             */
            AmountSpec(
                title = stringResources.getString(R.string.order_popup_payment_money_title),
                value = currencyFormatUtils.format(order.onDemandCurrencyEarnings),
            )
        } else {
            null
        },
        bonusAmountSpec = if (order.onDemandPointsEarnings.isNotZero()) {
            // Bonus points are cut to a whole number by toInt, so 12.9 points shows as "12".
            AmountSpec(
                title = stringResources.getString(R.string.order_popup_payment_bonus_title),
                value = order.onDemandPointsEarnings.toInt().toString(),
            )
        } else {
            null
        },
        timeToArriveText = orderPopup.travelTimeToFirstAddress?.let {
            // The seconds value is divided by 60 and rounded, so 90 seconds gives 1.5 and then 2;
            // that count selects one of the three minute plural strings.
            stringResources.getPlural(
                (it.seconds / 60f).roundToInt(),
                R.string.minutes_1,
                R.string.minutes_2_4,
                R.string.minutes_5_0
            )
        },
        timeToArriveComment = if (orderPopup.travelTimeToFirstAddress != null) {
            // The comment is present exactly when the minute text is, since both depend on the
            // same travel time being non-null.
            stringResources.getString(R.string.order_popup_till_the_first_address)
        } else {
            null
        },
        acceptRatingDiff = acceptRatingDiff,
    )
}
