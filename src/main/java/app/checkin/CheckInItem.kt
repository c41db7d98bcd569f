/*
 * Sealed adapter items for the check-in screen. Each item holds a primary and a secondary string
 * resource. Each subclass fixes its own view type id, so the adapter can pick a layout for it. One
 * subclass carries the list of check-in methods and the other a cash-on-delivery payment type.
 */
package app.checkin

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType
import vn.mibetec.R

sealed class CheckInItem(
    @StringRes val primaryResId: Int,
    @StringRes val secondaryResId: Int
) : AdapterItem() {

    class CheckInMethodsItem(
        primaryResId: Int,
        secondaryResId: Int,
        val methods: List<Address.CheckInMethod>
    ) : CheckInItem(primaryResId, secondaryResId) {

        @IdRes
        override val viewType = R.id.defaultCheckInTypeViewItem
    }

    class CodPaymentItem(
        @StringRes primaryResId: Int,
        @StringRes secondaryResId: Int,
        val codPaymentType: CodPaymentType
    ) : CheckInItem(primaryResId, secondaryResId) {

        /**
         * A different id from CheckInMethodsItem, so the adapter can tell the two items apart.
         */
        @IdRes
        override val viewType = R.id.delayedCheckInTypeViewItem
    }
}
