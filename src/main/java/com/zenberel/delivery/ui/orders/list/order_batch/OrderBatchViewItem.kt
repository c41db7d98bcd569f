/*
 * Builds the list-row model for an order batch from an OrderBatch. The factory's create formats
 * the payment, date interval and a pluralised orders-and-addresses summary, and picks a vehicle
 * tag through VehicleProvider. It maps short details through ApiTemplateFormatter2 and shortens
 * the address points into Regular, Subway or empty items. The history and selection flags are
 * copied from the caller, defaulting to false.
 */
package com.zenberel.delivery.ui.orders.list.order_batch

import android.graphics.Color
import androidx.annotation.ColorInt
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order_batch.local.AddressPoint
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.vehicle.local.VehicleTag
import templates.ApiTemplateFormatter2
import app.vehicle.VehicleProvider
import vn.mibetec.R

data class OrderBatchViewItem(
    val orderBatchId: Long,
    val payment: CharSequence, // Переданная общая сумма
    val timeInterval: CharSequence, // Переданный интервал
    val summary: CharSequence, // заказы и адреса
    val vehicleTag: VehicleTag, // тэг транспорта
    val details: List<DetailsItemViewItem>, // детали: иконка, основной текст и вспомогательные тексты
    val addresses: List<AddressViewItem>, // адреса
    val hasHistory: Boolean, // можно посмотреть историю
    val isSelectionModeEnabled: Boolean,
    val isSelected: Boolean
) : AdapterItem() {
    data class DetailsItemViewItem(
        val icon: DetailIcon?, // иконка для детали
        val primaryText: CharSequence, // основной текст
        val secondaryText: CharSequence?, // альтернативный обычный текст
        val mutedText: CharSequence? // альтернативный вспомогательный (приглушенный) текст
    ) {
        /**
         * Optional texts stay null instead of being formatted, so a detail only shows the
         * secondary or muted text the source item has.
         */
        constructor(item: DetailItem, formatter: ApiTemplateFormatter2) : this(
            item.icon,
            formatter.format(item.primaryText),
            item.secondaryText?.let { formatter.format(it) },
            item.mutedText?.let { formatter.format(it) }
        )
    }

    sealed class AddressViewItem {
        data class Regular(
            val index: String,
            val name: String
        ) : AddressViewItem()

        data class Subway(
            val index: String,
            val name: String,
            @ColorInt val color: Int
        ) : AddressViewItem()

        /**
         * Stands in for the addresses left out between the second and the last one.
         */
        object EmptyAddressViewItem : AddressViewItem()
    }

    companion object OrderBatchViewItemFactory {
        fun create(
            batch: OrderBatch,
            vehicleProvider: VehicleProvider,
            currencyFormatUtils: CurrencyFormatUtils,
            dateFormatter: DateFormatter2,
            apiTemplateFormatter: ApiTemplateFormatter2,
            hasHistory: Boolean = false,
            isSelectionModeEnabled: Boolean = false,
            isSelected: Boolean = false
        ): OrderBatchViewItem {

            // For example, 3 orders and 5 points give the orders_2_4 string for 3, then ", ", then
            // the address_5_0 string for 5.
            val summary = PluralStrings.formatCount(batch.orders.size, R.string.orders_1, R.string.orders_2_4, R.string.orders_5_0) +
                ", " + PluralStrings.formatCount(batch.addressPoints.size, R.string.address_1, R.string.address_2_4, R.string.address_5_0)
            val vehicle = vehicleProvider.vehicles.firstOrNull { it.getId() == batch.vehicleTypeId }
            // Uses the first tag of the matching vehicle, or UNKNOWN when no vehicle has this type
            // id or it has no tags.
            val vehicleTag = vehicle?.getTags()?.firstOrNull() ?: VehicleTag.UNKNOWN

            return OrderBatchViewItem(
                batch.id,
                currencyFormatUtils.format(batch.paymentAmount),
                dateFormatter.formatDateTimeInterval(
                    DateFormatter.IntervalFormat.FULL,
                    batch.startDate,
                    batch.endDate
                ),
                summary,
                vehicleTag,
                batch.shortDetails.map { DetailsItemViewItem(it, apiTemplateFormatter) },
                batch.addressPoints.mapIndexedNotNull { i, _ ->
                    // Сокращаем пачку заказов до 2-х первых адресов, одного пустого и финального адреса
                    // Нумерация по порядку, а не оригинальному индексу пт
                    if (i >= 2 && i < batch.addressPoints.size - 1) {
                        // With 6 points, indexes 0 and 1 become items "1" and "2", index 2 becomes
                        // the empty item, 3 and 4 are dropped, and 5 becomes "6". With 3 points no
                        // index falls in this range, so no empty item appears.
                        if (i == 2) AddressViewItem.EmptyAddressViewItem else null
                    } else {
                        createAddressItem(i, batch.addressPoints[i])
                    }
                },
                hasHistory,
                isSelectionModeEnabled,
                isSelected
            )
        }

        /**
         * The shown number is the list position plus one, not a field of the point.
         */
        private fun createAddressItem(i: Int, it: AddressPoint) =
            if (it.trainStationType == Address.TrainStationType.SUBWAY && !it.subwayStationName.isNullOrBlank()) {
                AddressViewItem.Subway(
                    (i + 1).toString(),
                    it.subwayStationName!!,
                    it.subwayStationColor ?: Color.TRANSPARENT
                )
            } else {
                // Every other point, including a subway one with a blank name, shows its plain
                // address.
                AddressViewItem.Regular((i + 1).toString(), it.address)
            }
    }
}
