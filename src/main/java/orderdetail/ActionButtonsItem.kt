/*
 * Holds the loading flag, remaining milliseconds, primary button clip percent and optional reject
 * comment for one adapter row.
 */
package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class ActionButtonsItem(
    val isLoading: Boolean,
    val millisRemaining: Long,
    val primaryButtonClipPercent: Float,
    val rejectActivityComment: CharSequence?,
) : AdapterItem() {
    override val layoutId: Int = R.id.action_buttons_view_item
}
