/*
 * Binds one payment row by copying the earnings title and the formatted earnings value of a
 * PaymentViewItem into the row's two text views.
 */
package payment

import android.view.View
import kotlinx.android.synthetic.main.order_batch_payment_item.*
import ru.mibetec.base.ui.adapter.BaseViewHolder

class PaymentViewHolder(
    override val containerView: View
) : BaseViewHolder<PaymentViewItem>(containerView) {

    override fun bind(data: PaymentViewItem) {
        earningsTitleText.text = data.earningsTitle
        earningsValueText.text = data.earningsValue
    }

}
