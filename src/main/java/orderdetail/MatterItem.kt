/*
 * Joins an order's matter, total weight label and matter note into one spannable description for a
 * single adapter row.
 */
package orderdetail

import android.text.Spannable
import android.text.SpannableStringBuilder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

data class MatterItem(
    val matterDescription: Spannable,
) : AdapterItem() {
    override val layoutId: Int = R.id.matter_view_item

    /**
     * Null or blank parts are skipped and the rest are joined with ". "; matter "Boxes", no weight
     * and note "Fragile" give "Boxes. Fragile".
     */
    constructor(order: Order) : this(
        matterDescription = SpannableStringBuilder().also { matterDescription ->
            if (!order.matter.isNullOrBlank()) {
                matterDescription.append(order.matter)
            }
            if (!order.totalWeightLabel.isNullOrBlank()) {
                // The separator is added only after earlier text, so the result never starts with
                // ". ".
                if (matterDescription.isNotEmpty()) {
                    matterDescription.append(". ")
                }
                matterDescription.append(order.totalWeightLabel)
            }
            if (!order.matterNote.isNullOrBlank()) {
                if (matterDescription.isNotEmpty()) {
                    matterDescription.append(". ")
                }

                matterDescription.append(order.matterNote)
            }
        }
    )
}
