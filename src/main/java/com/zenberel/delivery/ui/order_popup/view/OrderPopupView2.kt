package com.zenberel.delivery.ui.order_popup.view

import android.view.View
import orderdetail.ActionButtonsItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

/**
 * What OrderPopupPresenter shows through: the order's rows, the countdown buttons and the dialogs.
 */
interface OrderPopupView2 {
    val systemView: View

    fun showItems(items: List<AdapterItem>)

    fun vibrate()

    fun showDialog(dialog: OrderPopupDialog)

    fun replaceItem(item: ActionButtonsItem)

    fun openOrderDetails(order: Order)
}
