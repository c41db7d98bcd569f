/*
 * Renders one stop of an order's route as a RecyclerView row, built through the adapterDelegates
 * view-binding DSL. The delegate sets up the nested details list and its divider once per view
 * holder. Each bind then clears the highlight and delete mark, fills the row through bindAddress,
 * sets the expansion and finally applies the address change state. bindAddress fills the point
 * index, the subway header, the nested details, an optional goods list built by addPackages and
 * the client order id. Small helpers toggle the activated, selected and background state of the
 * bound views.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import app.order.diff.AddressViewItem
import app.ui.binding.AddressViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import com.zenberel.delivery.ui.orders.detail.delegates.address.AddressAdapter
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import goods.GoodsItemView
import java.util.Locale
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import androidx.core.content.ContextCompat
import ru.mibetec.base.utils.setBackgroundColorRes
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package
import vn.mibetec.R

/**
 * Claims only AddressViewItem entries. The formatter and the phone listener are passed down to the
 * goods list and to the nested AddressAdapter.
 */
fun addressViewItemDelegate(currencyFormatUtils: CurrencyFormatUtils, phoneNumberClickListener: PhoneNumberClickListener):
		AdapterDelegate<List<AdapterItem>> =
	adapterDelegateViewBinding<AddressViewItem, AdapterItem, AddressViewHolderBinding>(
		viewBinding = { layoutInflater, root -> AddressViewHolderBinding.inflate(layoutInflater, root, false) },
		on = { item, _, _ -> item is AddressViewItem },
		block = {
			val fieldsToHighlight = arrayListOf(binding.header)
			val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
				// The non-null assertion throws during holder creation if the drawable cannot be
				// resolved.
				setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_order_details_address)!!)
			}
            val addressDetailsAdapter = AddressAdapter(phoneNumberClickListener)
			binding.details.adapter = addressDetailsAdapter
			binding.details.addItemDecoration(itemDecoration)
			binding.expandableContainer.setExpansionListener { expanded -> binding.divider.setVisibleOrInvisible(expanded) }
			bind {
				// Holders are reused, so the background and activated flags left by a previous
				// item are cleared before anything else.
				resetHighlight(binding, fieldsToHighlight)
				binding.deleteMark.visibility = View.GONE
                bindAddress(binding, currencyFormatUtils, addressDetailsAdapter, item)
                // Selection state is written only for active orders.
                if (item.orderType == Order.Type.ACTIVE) {
					setSelectedState(binding, item.isCurrentActiveAddress)
				}
				// For example, an available order is expanded at every stop, while an active one
				// expands only its current stop.
				val expanded = item.isCurrentActiveAddress || item.orderType == Order.Type.AVAILABLE
				binding.expandableContainer.setExpanded(expanded)
				binding.divider.setVisibleOrGone(expanded)
				val addressDiff = item.addressDiff
				val addressState = item.addressState
				// A modified address whose diff reports no changes falls through, so it shows no
				// highlight.
				if (addressDiff != null && addressState != null && (addressState != AddressState.MODIFIED_ADDRESS ||
								addressDiff.hasChanges())) {
					bindAddress(binding, currencyFormatUtils, addressDetailsAdapter, item)

					when (addressState) {
						// The header is activated only when the subway part of the diff changed.
						AddressState.MODIFIED_ADDRESS -> binding.header.isActivated = addressDiff.isSubwayChanged
						AddressState.NEW_ADDRESS -> highlight(fieldsToHighlight)
						AddressState.DELETED_ADDRESS -> {
							// A deleted stop gets both the error-tinted background and the visible
							// delete mark.
							highlightContainer(binding)
							binding.deleteMark.visibility = View.VISIBLE
						}
					}
				}
			}
		},
		layoutInflater = { LayoutInflater.from(it.context) }
	)

private fun bindAddress(binding: AddressViewHolderBinding,
                        currencyFormatUtils: CurrencyFormatUtils,
                        addressAdapter: AddressAdapter,
                        item: AddressViewItem) {

    // Настраиваем вид номера
    if (item.isFinished) {
        // A finished stop shows the closed indicator with no letter.
        binding.pointIndex.setBackgroundResource(R.drawable.bg_item_address_indicator_point_closed)
        binding.pointIndex.text = null
    } else {
        binding.pointIndex.setBackgroundResource(R.drawable.bg_item_address_indicator_point)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        binding.pointIndex.text = item.printIndex.toUpperCase(Locale.ROOT)
    }

    // Станция метро
    if (item.header.visible) {
        binding.metroTextView.visibility = View.VISIBLE
        binding.metroTextView.setStation(
            item.header.count,
            item.header.primary,
            item.header.name,
            item.header.order
        )
    } else {
        binding.metroTextView.visibility = View.GONE
    }

    // Дистанция до метро
    binding.metroDistanceView.setTextOrHide(item.header.text)

    // Создаем список элементов
    addressAdapter.setItems(item.addressDetails)

    // Создаем список элементов
    binding.packagesContainer.removeAllViews()
    // The goods list appears only for an active order whose stop requires a cash voucher and has
    // at least one package.
    if (item.orderType == Order.Type.ACTIVE && !item.packages.isNullOrEmpty() && item.isCodCashVoucherRequired) {
        addPackages(binding.packagesContainer, item.packages, currencyFormatUtils)
    }

    // Client Order Id
    if (TextUtils.isEmpty(item.clientOrderId)) {
        binding.clientOrderIdCaption.visibility = View.GONE
    } else {
        val context = binding.root.context
        val caption = context.getString(R.string.client_order_id_cation)
        val clientOrderIdText = String.format("%s %s", caption, item.clientOrderId)
        binding.clientOrderIdCaption.visibility = View.VISIBLE
        binding.clientOrderIdCaption.text = clientOrderIdText
    }
}

/**
 * Rebuilds the container as a caption, then one GoodsItemView per package, then a final total row.
 */
private fun addPackages(container: ViewGroup, packages: List<Package>, currencyFormatUtils: CurrencyFormatUtils) {
    container.removeAllViews()

    // Список товаров
    val caption = TextView(container.context).apply {
        setText(R.string.goods_list)
        textSize = 18f
    }
    container.addView(caption)
    // addView has already given the caption the container's default layout params, and the cast
    // requires the container to be a LinearLayout.
    val params = caption.layoutParams as LinearLayout.LayoutParams
    params.gravity = Gravity.CENTER_HORIZONTAL
    params.setMargins(0, container.dpToPxInt(8), 0, 0)


    // Информация о товарах
    var totalPrice = 0.0
    packages.forEach {
        val goodsItemView = GoodsItemView(container.context)
        val itemPrice = currencyFormatUtils.format(it.itemPaymentAmount.toBigDecimal())
        val totalItemsPrice = currencyFormatUtils.format((it.itemPaymentAmount * it.itemsCount).toBigDecimal())
        // The total is summed as a Double from unit price times count. For example, packages of
        // 150.0 x 3 and 20.0 x 2 give 490.0, which is formatted only once at the end.
        totalPrice += it.itemPaymentAmount * it.itemsCount
        val packageCount = String.format(container.context.getString(R.string.package_count_and_price_format),
            "${it.itemsCount}", itemPrice, totalItemsPrice)
        goodsItemView.bind(it.wareCode, it.description, packageCount)
        container.addView(goodsItemView)
    }

    // Итоговая сумма
    val totalView = GoodsItemView(container.context)
    // The total row passes null in the ware code slot.
    totalView.bind(null, container.context.getString(R.string.total_price),
        currencyFormatUtils.format(totalPrice.toBigDecimal()))
    container.addView(totalView)

}

private fun highlight(views: List<View>) {
	views.forEach { it.isActivated = true }
}

private fun highlightContainer(binding: AddressViewHolderBinding) {
	binding.expandableContainer.setBackgroundColorRes(R.color.error_20)
}

private fun setSelectedState(binding: AddressViewHolderBinding, selected: Boolean) {
	binding.root.isSelected = selected
	binding.divider.isSelected = selected
}

private fun resetHighlight(binding: AddressViewHolderBinding, views: List<View>) {
	// Zero is a fully transparent color, which undoes highlightContainer.
	binding.expandableContainer.setBackgroundColor(0)
	views.forEach { it.isActivated = false }
}
