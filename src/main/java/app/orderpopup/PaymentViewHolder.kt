/*
 * Binds the payment summary: a primary amount, an optional secondary bonus amount joined by a plus
 * sign, the arrival time text and comment, and an accept-rating difference. Money takes the
 * primary slot when present and bonus falls back into it otherwise, so the secondary slot holds
 * bonus only when both exist. The visibility of the amount container, the plus sign and the rating
 * container each follows from which of the item's fields are null.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.core2.ViewIds
import com.google.android.flexbox.FlexboxLayout
import orderdetail.PaymentItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class PaymentViewHolder(
    parent: ViewGroup
) : BaseViewHolder<PaymentItem>(parent, R.layout.order_popup_payment_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    override fun bind(data: PaymentItem) {
        // Example: with money null and bonus set, bonus becomes primary and the secondary value
        // below is null, so the bonus is not shown twice.
        val primaryAmountSpec = data.moneyAmountSpec ?: data.bonusAmountSpec
        // When both specs are null, the primary title and value keep whatever an earlier bind
        // wrote. The container holding them is hidden below in that case.
        primaryAmountSpec?.let { spec ->
            (findCachedView(ViewIds.paymentTitle) as AppCompatTextView).text = spec.title
            (findCachedView(ViewIds.paymentValue) as AppCompatTextView).text = spec.value
        }

        val secondaryAmountSpec = if (data.moneyAmountSpec != null) {
            data.bonusAmountSpec
        } else {
            null
        }
        (findCachedView(ViewIds.extraPaymentTitle) as AppCompatTextView).text = secondaryAmountSpec?.title
        (findCachedView(ViewIds.extraPaymentValue) as AppCompatTextView).text = secondaryAmountSpec?.value

        (findCachedView(ViewIds.paymentContainer) as FlexboxLayout).setVisibleOrGone(data.moneyAmountSpec != null
                || data.bonusAmountSpec != null)

        (findCachedView(ViewIds.plusSignView) as AppCompatTextView).setVisibleOrGone(data.moneyAmountSpec != null
                && data.bonusAmountSpec != null)

        (findCachedView(ViewIds.timeToArriveView) as AppCompatTextView).setTextOrHide(data.timeToArriveText)

        (findCachedView(ViewIds.timeToArriveCommentView) as AppCompatTextView).setTextOrHide(data.timeToArriveComment)

        (findCachedView(ViewIds.acceptRating) as AppCompatTextView).text = data.acceptRatingDiff

        (findCachedView(ViewIds.acceptRatingContainer) as LinearLayout).setVisibleOrGone(data.acceptRatingDiff != null)
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}
