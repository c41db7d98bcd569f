/*
 * Builds a display-ready list row for one delivery order. The companion's create turns an Order,
 * plus formatters, string resources and app config, into strings, flags and address rows. It calls
 * createPointRow for each shown address, and that method either uses the address's point data or
 * hands off to createAddressRow for distance, subway or plain rows. The hand-written equals,
 * hashCode and toString cover all twenty constructor properties, so a new property must be added
 * to all three.
 */
package com.zenberel.delivery.ui.orders.list.order

import android.graphics.Color
import appconfig.AppConfigRepository
import com.zenberel.delivery.ui.orders.getDisplayName
import org.joda.time.Days
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderAbandonStatus
import ru.mibetec.model.vehicle.local.VehicleTag
import templates.ApiTemplateFormatter2
import vn.mibetec.R

/**
 * Holds only final values computed in create; nothing here changes after construction, so a
 * changed order needs a new item.
 */
class OrderViewItem(
    val orderId: String,
    val orderIdLabel: String,
    /** Включен ли режим выбора заказов */
    val isSelectionModeEnabled: Boolean,
    /** Выбран ли текущий заказ в режиме выбора заказов */
    val isSelected: Boolean,
    /** Общая стоимость заказа */
    val payment: String,
    val paymentMethod: Order.PaymentMethod,
    /** Количество адресов (пунктов) в заказе */
    val summary: String,
    /** Специфическая информация о транспорте */
    val vehicleTag: VehicleTag,
    /** Диапазон времени, когда нужно быть у заказчика */
    val timeInterval: String,
    val orderAbandonStatus: OrderAbandonStatus,
    /** Сумма выкупа заказа, если она есть */
    val buyoutRules: LabeledMoney?,
    /** Лейбл, если требуется моторбокс */
    val motoboxRules: CharSequence?,
    /** Сумма депозита, если заказ требует его оставить */
    val holdingRules: LabeledMoney?,
    val denyReason: CharSequence?,
    /** Список точек */
    val addresses: List<AddressRow>,
    val note: String?,
    val houseToHouseMeetingsText: String?,
    /** Отображать в приглушённом стиле */
    val isDimmed: Boolean,
    val hasHistory: Boolean,
    val isContractOrder: Boolean
) : AdapterItem() {
    /**
     * A caption from string resources paired with an amount already formatted by
     * CurrencyFormatUtils; being a data class, it compares by value inside OrderViewItem.equals.
     */
    data class LabeledMoney(
        val template: String,
        val amount: String
    )

    /**
     * One visual row in the address list; index is the 1-based position of the address in the
     * order, as text.
     */
    sealed class AddressRow {
        /**
         * distance is null when no distance or description applies; subwayColor is always filled,
         * from the address's subway station colour or a fixed dark colour for point rows.
         */
        data class Regular(
            val index: String,
            val address: String,
            val distance: CharSequence?,
            val subwayColor: Int
        ) : AddressRow()

        /**
         * address is null when built from address data, and carries the point's own address text
         * when built from a point.
         */
        data class Subway(
            val index: String,
            val text: String,
            val address: String?,
            val distance: CharSequence?,
            val color: Int
        ) : AddressRow()

        /**
         * Marks where middle addresses are left out; as a singleton it compares equal to itself
         * across items.
         */
        object Collapsed : AddressRow()
    }

    /**
     * Compares every property in declaration order. addresses uses List equality, so it relies on
     * the AddressRow data classes and the Collapsed singleton. The CharSequence fields compare
     * with whatever equals their runtime type has.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderViewItem) return false

        if (orderId != other.orderId) return false
        if (orderIdLabel != other.orderIdLabel) return false
        if (isSelectionModeEnabled != other.isSelectionModeEnabled) return false
        if (isSelected != other.isSelected) return false
        if (payment != other.payment) return false
        if (paymentMethod != other.paymentMethod) return false
        if (summary != other.summary) return false
        if (vehicleTag != other.vehicleTag) return false
        if (timeInterval != other.timeInterval) return false
        if (orderAbandonStatus != other.orderAbandonStatus) return false
        if (buyoutRules != other.buyoutRules) return false
        if (motoboxRules != other.motoboxRules) return false
        if (holdingRules != other.holdingRules) return false
        if (denyReason != other.denyReason) return false
        if (addresses != other.addresses) return false
        if (note != other.note) return false
        if (houseToHouseMeetingsText != other.houseToHouseMeetingsText) return false
        if (isDimmed != other.isDimmed) return false
        if (hasHistory != other.hasHistory) return false
        if (isContractOrder != other.isContractOrder) return false

        return true
    }

    /**
     * Mixes the same properties as equals with the usual multiply-by-31 step: a null adds 0, and a
     * boolean adds 1 or 0. It must stay in step with equals so that equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + orderIdLabel.hashCode()
        result = 31 * result + (if (isSelectionModeEnabled) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + payment.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + vehicleTag.hashCode()
        result = 31 * result + timeInterval.hashCode()
        result = 31 * result + orderAbandonStatus.hashCode()
        result = 31 * result + (buyoutRules?.hashCode() ?: 0)
        result = 31 * result + (motoboxRules?.hashCode() ?: 0)
        result = 31 * result + (holdingRules?.hashCode() ?: 0)
        result = 31 * result + (denyReason?.hashCode() ?: 0)
        result = 31 * result + addresses.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (houseToHouseMeetingsText?.hashCode() ?: 0)
        result = 31 * result + (if (isDimmed) 1 else 0)
        result = 31 * result + (if (hasHistory) 1 else 0)
        result = 31 * result + (if (isContractOrder) 1 else 0)
        return result
    }

    /**
     * Lists every property. Keep it in step when adding one.
     */
    override fun toString(): String {
        return "OrderViewItem(orderId=$orderId, orderIdLabel=$orderIdLabel, isSelectionModeEnabled=$isSelectionModeEnabled, isSelected=$isSelected, payment=$payment, paymentMethod=$paymentMethod, summary=$summary, vehicleTag=$vehicleTag, timeInterval=$timeInterval, orderAbandonStatus=$orderAbandonStatus, buyoutRules=$buyoutRules, motoboxRules=$motoboxRules, holdingRules=$holdingRules, denyReason=$denyReason, addresses=$addresses, note=$note, houseToHouseMeetingsText=$houseToHouseMeetingsText, isDimmed=$isDimmed, hasHistory=$hasHistory, isContractOrder=$isContractOrder)"
    }

    companion object {
        /**
         * showPoints switches address rows to point data wherever a point exists. The four
         * defaulted flags are copied into the item unchanged.
         */
        fun create(
            order: Order,
            country: Country,
            apiTemplateFormatter: ApiTemplateFormatter2,
            currencyFormatUtils: CurrencyFormatUtils,
            dateFormatter: DateFormatter2,
            appConfigProvider: AppConfigRepository,
            distanceFormatUtils: LocalDistanceFormatter,
            strings: StringResources,
            showPoints: Boolean,
            isSelectionModeEnabled: Boolean = false,
            isSelected: Boolean = false,
            hasHistory: Boolean = false,
            isContractOrder: Boolean = false
        ): OrderViewItem {
            val orderId = order.id
            val orderIdLabel = order.getDisplayName(strings)
            val payment = currencyFormatUtils.format(order.totalCost)
            val paymentMethod = order.paymentMethod
            // PluralStrings picks one of three plural resources from the number of addresses,
            // covering all addresses and not just the shown rows.
            val summary = PluralStrings.formatCount(
                order.addresses.size,
                R.string.address_1,
                R.string.address_2_4,
                R.string.address_5_0
            )

            // The first match wins, so an order needing both a car and a moto gets CAR. MOTORBIKE
            // is never set for Country.IN, which falls to UNKNOWN.
            val vehicleTag = when {
                order.isGazelRequired -> VehicleTag.TRUCK
                order.isCarRequared -> VehicleTag.CAR
                order.isRequaresMoto && country != Country.IN -> VehicleTag.MOTORBIKE
                else -> VehicleTag.UNKNOWN
            }

            // Reads only the start address. A start time counts only when isEmptyTimeStart is
            // false and the value is non-null, while a finish time counts whenever it is non-null.
            val timeInterval = run {
                val timeIntervalStringBuilder = StringBuilder()

                val startAddress = order.startAddress
                val startDateTime = startAddress.courierStartDateTime
                val finishDateTime = startAddress.courierFinishDateTime

                val hasStartDateTime = startAddress.isEmptyTimeStart.not() && startDateTime != null
                val hasFinishDateTime = finishDateTime != null

                // Exactly one bound is present, so one flag is true and the error branch cannot be
                // reached. The single time uses TIME format.
                if (hasStartDateTime != hasFinishDateTime) {
                    timeIntervalStringBuilder.append(strings.getString(R.string.order_arrival_time_single))
                        .append(" ")
                        .append(
                            dateFormatter.formatDateTimeWith(
                                DateFormatter.Format.TIME,
                                when {
                                    // The start time wins when present. Since the flags differ,
                                    // this and the next branch are the only reachable cases.
                                    hasStartDateTime -> startDateTime
                                    hasFinishDateTime -> finishDateTime
                                    else -> error("we don't expect this scenario")
                                }!!
                            )
                        )
                } else if (hasStartDateTime && hasFinishDateTime && startDateTime != null && finishDateTime != null) {
                    // Both bounds are present. The extra null checks let the compiler treat both
                    // values as non-null below.
                    timeIntervalStringBuilder.append(strings.getString(R.string.order_arrival_time_period_1)).append(" ")

                    // daysBetween counts whole days, so 22:00 to 02:00 the next day gives 0 and
                    // shows times only. A finish before the start gives a negative count and also
                    // falls to the time-only form.
                    if (Days.daysBetween(startDateTime, finishDateTime).days > 0) {
                        timeIntervalStringBuilder.append(
                            dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_TIME_SHORT, startDateTime)
                        )
                            .append(" ")
                            .append(strings.getString(R.string.order_arrival_time_period_2))
                            .append(" ")
                            .append(
                                dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_TIME_SHORT, finishDateTime)
                            )
                    } else {
                        timeIntervalStringBuilder.append(
                            dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, startDateTime)
                        )
                            .append(" ")
                            .append(strings.getString(R.string.order_arrival_time_period_2))
                            .append(" ")
                            .append(
                                dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, finishDateTime)
                            )
                    }
                } else {
                    // Neither bound is present.
                    timeIntervalStringBuilder.append(strings.getString(R.string.time_unknown))
                }

                timeIntervalStringBuilder.toString()
            }

            val orderAbandonStatus = order.abandonState.status

            // The buyout is shown only when it is non-zero and the order is not COMPLETED;
            // otherwise it is null.
            val buyoutRules = order.buyout.takeIf { it.isNotZero() && order.type != Order.Type.COMPLETED }
                ?.let { LabeledMoney(strings.getString(R.string.order_list_cell_buyout), currencyFormatUtils.formatAmount(it)) }
            // A label when a motobox is required, null otherwise.
            val motoboxRules = order.isMotoboxRequired
                .takeIf { it }
                ?.let { strings.getString(R.string.order_list_cell_motorbox) }
            // Shown whenever the hold amount is non-zero, whatever the order type.
            val holdingRules = order.detailCurrencyToHold
                .takeIf { it.isNotZero() }
                ?.let { LabeledMoney(strings.getString(R.string.order_list_cell_holding), currencyFormatUtils.formatAmount(it)) }

            val denyReason = order.denyReason

            val addressRows: MutableList<AddressRow> = mutableListOf()
            val addresses = order.addresses
            // Keeps indexes 0 and 1 and the last one, and turns index 2 into Collapsed. With 3
            // addresses, all three are regular rows, because index 2 is also the last and the
            // first branch is checked first. With 5, the rows are 1, 2, Collapsed, 5, and index 3
            // is dropped.
            addresses.forEachIndexed { i, address ->
                val addressRow: AddressRow? = when {
                    (i < 2) || (i >= addresses.size - 1) -> // This is a regular address row
                        createPointRow(i, country, order, address, apiTemplateFormatter, distanceFormatUtils, strings, appConfigProvider.clientConfig.isDistanceFromCourierOrPreviousPointVisible, showPoints)
                    i == 2 -> AddressRow.Collapsed // This is the first collapsed row
                    else -> null // No row
                }
                // A null row is skipped, so dropped middle addresses leave no gap entry.
                addressRow?.let { addressRows.add(addressRow) }
            }

            // Joins the weight label and the matter, skipping blank or null ones, with ". "
            // between them. For example "5 kg" and "Documents" give "5 kg. Documents", and when
            // both are missing the note is null.
            val note = listOfNotNull(
                order.totalWeightLabel?.takeIf { it.isNotBlank() },
                order.matter?.takeIf { it.isNotBlank() }
            )
                .takeIf { it.isNotEmpty() }
                ?.joinToString(". ")
            // The number of house-to-house addresses as text, or null when there are none.
            val houseToHouseMeetingsText = order.addresses.count { it.meetingType == Order.MeetingType.HOUSE_TO_HOUSE }
                .takeIf { it > 0 }?.toString()

            // Dimmed only when an AVAILABLE order has been denied.
            val isDimmed = order.type == Order.Type.AVAILABLE && order.isDenied

            return OrderViewItem(
                orderId,
                orderIdLabel,
                isSelectionModeEnabled,
                isSelected,
                payment,
                paymentMethod,
                summary,
                vehicleTag,
                timeInterval,
                orderAbandonStatus,
                buyoutRules,
                motoboxRules,
                holdingRules,
                denyReason,
                addressRows,
                note,
                houseToHouseMeetingsText,
                isDimmed,
                hasHistory,
                isContractOrder
            )
        }

        /**
         * Builds one row for a kept address. A point-based row is used only when showPoints is set
         * and the address has a point; otherwise the choice passes to createAddressRow.
         */
        private fun createPointRow(
            rowIndex: Int,
            country: Country,
            order: Order,
            address: Address,
            formatter: ApiTemplateFormatter2,
            distanceFormatter: LocalDistanceFormatter,
            strings: StringResources,
            showAdditionalDistance: Boolean,
            showPoints: Boolean
        ): AddressRow {
            // Subway data counts only for SUBWAY or OVERGROUND station types, even when the
            // address reports having subway information.
            val hasSubwayInformation = address.hasSubwayInformation() && listOf(
                Address.TrainStationType.SUBWAY,
                Address.TrainStationType.OVERGROUND
            ).contains(address.trainStationType)

            val point = address.point
            return if (showPoints && point != null) {
                val text = point.text
                val description = point.description?.let { formatter.format(it) }
                val color = point.color
                // Whether the point has a colour decides between a Subway row and a Regular row.
                if (color != null) {
                    AddressRow.Subway(
                        (rowIndex + 1).toString(),
                        text,
                        point.address,
                        description,
                        point.color ?: Color.parseColor("#2D2928")
                    )
                } else {
                    // The point's formatted description takes the distance slot, and the fixed
                    // dark colour is used.
                    AddressRow.Regular((rowIndex + 1).toString(), text, description, Color.parseColor("#2D2928"))
                }
            } else {
                // Additional distance is forced on for Russian car or truck orders, even when the
                // client config turns it off.
                createAddressRow(
                    rowIndex, address, distanceFormatter, strings,
                    showAdditionalDistance = showAdditionalDistance
                        || (country == Country.RU && (order.isCarRequared || order.isGazelRequired)),
                    showSubway = hasSubwayInformation
                )
            }
        }

        /**
         * Priority is distance row, then subway row, then plain row. The index is shifted to
         * 1-based.
         */
        private fun createAddressRow(
            rowIndex: Int,
            address: Address,
            distanceFormatter: LocalDistanceFormatter,
            strings: StringResources,
            showAdditionalDistance: Boolean,
            showSubway: Boolean
        ): AddressRow {
            return when {
                // The distance from the courier is preferred over the distance from the previous
                // point. Each value is truncated by toInt before formatting, and when both are
                // null the distance is null.
                showAdditionalDistance ->
                    AddressRow.Regular(
                        (rowIndex + 1).toString(),
                        address.name,
                        address.courierDistance
                            ?.let {
                                strings.format(
                                    R.string.from_person_to_address,
                                    distanceFormatter.formatDistanceWithResources(strings, it.toInt(), true)
                                )
                            } ?: address.pointDistance
                            ?.let {
                                strings.format(
                                    R.string.from_prev_address_to_address,
                                    distanceFormatter.formatDistanceWithResources(strings, it.toInt(), true)
                                )
                            },
                        address.subwayStationColor
                    )

                // The walking distance appears only when it is positive, so 0 gives a Subway row
                // without a distance.
                showSubway ->
                    AddressRow.Subway(
                        (rowIndex + 1).toString(),
                        address.subwayStationName!!,
                        null,
                        if (address.subwayWalkDistance > 0)
                            distanceFormatter.formatDistanceWithResources(
                                strings, address.subwayWalkDistance, true
                            ) else null,
                        address.subwayStationColor
                    )

                else ->
                    AddressRow.Regular(
                        (rowIndex + 1).toString(),
                        address.name,
                        null,
                        address.subwayStationColor
                    )
            }
        }
    }
}
