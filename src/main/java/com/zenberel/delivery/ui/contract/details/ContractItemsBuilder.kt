/*
 * Turns a DetailedContract into the ordered list of adapter rows for a contract details screen.
 * buildContractItems is the only public entry point. It appends, in a fixed order, the interval
 * and duration row, at most one payment block, onboarding, the rules link, point groups by
 * execution status, the manual assignment section, the finish time and the cancel action. Point
 * rows come from createPointItem, and the manual section goes through buildManualAssignSection,
 * buildManualAssignOrders and buildRouteItems. The builder keeps no mutable state of its own, so
 * each call starts a new list.
 */
package com.zenberel.delivery.ui.contract.details

import appconfig.AppConfigRepository
import chart.LineChartEntry
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.model.contract.model.entity.OrderEntity
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity
import com.zenberel.delivery.model.contract.model.entity.StartPointArrivalInfo
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.adapters.items.message.MessageItem
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem.PaymentSectionLine
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem.PriceSummary
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRulesItem
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import contract.ContractId
import app.earnings.CompositePayActionItem
import app.earnings.CompositePayEntry
import app.earnings.CompositePayViewItem
import app.earnings.ContractViewItem
import app.earnings.EmptyStateItem
import app.earnings.HeaderTitleViewItem
import app.earnings.IntervalDurationViewItem
import app.earnings.OrderCountItem
import app.earnings.RouteFinishTimeViewItem
import app.earnings.SpacerItem
import app.earnings.TitleViewItem
import onboardingmodel.Onboarding
import org.joda.time.DateTime
import org.joda.time.Duration
import app.resources.ColorResources
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.base.utils.isPositive
import templates.ApiTemplateFormatter2
import vn.mibetec.R

/**
 * All collaborators are injected and used read-only: strings for text, the formatters for money,
 * dates and API templates, colors for chart tints, and the config repository only as the fallback
 * source of the rules URL.
 */
class ContractItemsBuilder(
    private val appConfigProvider: AppConfigRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val dateFormatter: DateFormatter2,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val colors: ColorResources
) {
    /**
     * The color text is expected without a leading '#', since one is prepended here; Android's
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    private fun parseColor(color: String): Int {
        return android.graphics.Color.parseColor("#${color}")
    }

    /**
     * Shared by point rows and the arrival row, so both show the same "till" label followed by a
     * time-only rendering of the moment.
     */
    private fun formatTillTime(time: DateTime): String {
        return "${strings.getString(R.string.till)} ${dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, time)}"
    }

    /**
     * Returns null rather than an item so that the caller's filterNotNull can drop it when manual
     * order selection is off.
     */
    private fun createOrderCountItem(contract: DetailedContract): AdapterItem? {
        return if (contract.isManualOrdersSelectionAllowed) {
            OrderCountItem(contract.manualAssignOrders.size)
        } else {
            null
        }
    }

    /**
     * Builds a header, then the arrival or hint rows, then the count, and drops nulls. If only the
     * header survives, the whole section is removed. With manual selection off, the points are
     * empty and the count is null, so [header] has size 1 and the result is an empty list. With it
     * on, the count is always present, so the section shows even when no point rows exist.
     */
    private fun buildManualAssignSection(contract: DetailedContract): List<AdapterItem> {
        val pointsItems = buildManualAssignOrders(contract)
        // The capacity is only a sizing hint for the header plus the point rows; the count item is
        // added afterwards by plus.
        val items = buildList<AdapterItem?>(1 + (pointsItems?.size ?: 0)) {
            add(HeaderTitleViewItem(strings.getString(R.string.route_details_manual_assign_section_header)))
            pointsItems?.let { addAll(it) }
        }.plus(createOrderCountItem(contract)).filterNotNull()
        return if (items.size > 1) items else emptyList()
    }

    /**
     * Three outcomes: manual selection off or a null contract gives an empty list. Arrival info
     * present gives the arrival rows, or an empty list once the courier has returned. No arrival
     * info gives a single hint message.
     */
    private fun buildManualAssignOrders(contract: DetailedContract?): List<AdapterItem>? =
        contract.takeIf { it?.isManualOrdersSelectionAllowed == true }?.let {
            it.startPointArrivalInfo?.let { arrivalInfo -> buildRouteItems(arrivalInfo) ?: emptyList() }
                ?: listOf(MessageItem(strings.getString(R.string.route_details_manual_assign_orders_hint)))
        } ?: emptyList()

    /**
     * Returns null when there is no arrival info or the courier has already returned. Otherwise it
     * returns one fixed-looking row (index 0, ACTIVE, not cancelable, not highlighted) followed by
     * a spacer.
     */
    private fun buildRouteItems(arrivalInfo: StartPointArrivalInfo?): List<AdapterItem>? =
        arrivalInfo?.takeIf { !it.hasCourierReturned }?.let {
            listOf(
                ContractViewItem(
                    0,
                    position = it.color?.let { colorText -> parseColor(colorText) },
                    isCancelable = false,
                    executionStatus = ExecutionStatus.ACTIVE,
                    highlightColor = 0,
                    timeString = it.expectedArrivalDateTime.let { dateTime -> formatTillTime(dateTime) },
                    dateString = "",
                    orderIdString = "",
                    addressString = it.address,
                    isHighlighted = false,
                    action = RouteDetailsAction.ArrivalInfo(
                        formatTillTime(it.expectedArrivalDateTime),
                        it.address
                    )
                ),
                SpacerItem()
            )
        }

    /**
     * The index is the position inside its own status group, not in the whole list. The order
     * entity is the first one whose orderId matches the point, and it may be absent.
     */
    private fun createPointItem(index: Int, orderEntities: List<OrderEntity>, point: RoutePointEntity, isCRActiveByTop: Boolean): ContractViewItem {
        val orderEntity = orderEntities.firstOrNull { order -> order.orderId == point.orderId }
        val executionStatus = point.executionStatus ?: ExecutionStatus.ACTIVE
        val pointId = point.pointId
        // A point whose time is not hidden must carry estimatedVisitedDatetime, or the !! throws
        // NullPointerException while the list is being built.
        val time = if (point.isTimeHidden) "" else formatTillTime(point.estimatedVisitedDatetime!!)
        // Shows "+amount" only for a non-zero composite payment; null or zero leaves the line
        // empty.
        val moneyUnderDescription = point.compositePayAmount
            ?.let { if (it.isNotZero()) "+${currencyFormatUtils.format(it)}" else null }
        // The intercepted order id wins over the point's own id. For example, 9876543 is cut to
        // 76543 by the next step, while 123 is kept whole.
        val orderLabelValue = orderEntity?.interceptedOrderId ?: point.orderId
        // Only the last five digits of the order number are shown
        val orderLabel =
            if (orderLabelValue.toString().length > 5) orderLabelValue.toString()
                .substring(orderLabelValue.toString().length - 5) else orderLabelValue.toString()
        val orderNumber = strings.format(R.string.order_id_format_short, orderLabel)
        val colorMarker = point.subwayStationColor?.let { parseColor(it) }
        // Gives "station, address" when a subway station is known and the bare address otherwise.
        // The address must be non-null, or the !! throws.
        val desc = StringBuilder().apply {
            if (point.subwayStationName != null) {
                append(point.subwayStationName)
                append(", ")
            }
            append(point.address!!)
        }

        // Only completed points are marked cancelable. The action always carries the point's own
        // orderId, even when the label shows the intercepted id.
        return ContractViewItem(
            index,
            executionStatus,
            pointId,
            time,
            position = colorMarker,
            dateString = moneyUnderDescription,
            orderIdString = orderNumber,
            addressString = desc.toString(),
            isHighlighted = isCRActiveByTop,
            isCancelable = point.executionStatus == ExecutionStatus.COMPLETED,
            action = RouteDetailsAction.OpenOrderDetails(point.orderId.toString())
        )
    }

    /**
     * Row order is fixed by the sequence of appends below. priceHeaderExpanded is passed straight
     * into the price header so that the caller keeps the expanded state across rebuilds.
     */
    fun buildContractItems(
        contract: DetailedContract,
        onboarding: Onboarding?,
        priceHeaderExpanded: Boolean
    ): List<AdapterItem> {
        val result = mutableListOf<AdapterItem>()

        // The duration is the plain millisecond difference, so a finish before the start gives a
        // negative value and both parts below become null.
        val durationWithoutDateTime = Duration.millis(contract.finishDateTime.millis - contract.startDateTime.millis)
        // Whole hours are pluralized with the three hour resources; zero or negative hours give no
        // text at all.
        val hours = durationWithoutDateTime.standardHours.run {
            if (this <= 0) {
                null
            } else {
                strings.getPlural(
                    toInt(),
                    R.string.hours_1,
                    R.string.hours_2_4,
                    R.string.hours_5_0
                )
            }
        }
        // Minutes are the remainder after the whole hours are removed. For 2h45m this gives hours
        // 2 and minutes 45; for exactly 3h the minutes are 0 and omitted; for 45m only the minutes
        // remain.
        val minutes = durationWithoutDateTime.minus(durationWithoutDateTime.toStandardHours().toStandardDuration()).standardMinutes.run {
            if (this <= 0) {
                null
            } else {
                strings.getPlural(
                    toInt(),
                    R.string.minutes_1,
                    R.string.minutes_2_4,
                    R.string.minutes_5_0
                )
            }
        }
        val formattedInterval = strings.formatWithPairs(
            R.string.contract_time_format,
            "interval" to dateFormatter.formatDateTimeInterval(DateFormatter.IntervalFormat.SHORT, contract.startDateTime, contract.finishDateTime)
        )
        // Whichever parts exist are joined with a space; when both are null the duration text is
        // empty.
        val formattedDuration = listOfNotNull(
            hours,
            minutes,
        ).joinToString(" ").ifEmpty { "" }
        val timeIntervalItem = IntervalDurationViewItem(formattedInterval, formattedDuration)
        result.add(timeIntervalItem)

        // The new tariff header takes precedence over the composite payment chart. When neither
        // flag is set, no payment row is added.
        if (contract.isNewTimeslotTariff) {
            val priceSummary = PriceSummary(
                title = strings.getString(R.string.route_details_earnings_current_title),
                value = currencyFormatUtils.format(contract.totalCourierPayment)
            )
            // Each payment detail row has both its amount and its title run through the API
            // template formatter before display.
            val paymentSections = contract.paymentDetailRows.map {
                PaymentSectionLine(
                    apiTemplateFormatter.format(it.amount),
                    apiTemplateFormatter.format(it.title)
                )
            }
            result.add(
                PriceHeaderViewItem(
                    priceSummary,
                    null,
                    null,
                    priceHeaderExpanded,
                    paymentSections,
                    TariffDetailsArgs.fromContract(contract),
                    false,
                    -1
                )
            )
        } else if (contract.isCompositePaymentEnabled) {
            // The chart uses three values: the base guarantee, the per-minute amount earned so
            // far, and the estimated total. The legend below repeats the same colors, but its
            // third amount is totalCourierPayment.
            val guaranteed = contract.baseGuaranteeAmount
            val accumulated = contract.passedPerMinuteGuaranteeAmount
            val chartEntries = listOf(
                LineChartEntry(guaranteed.toDouble(), colors.getColor(R.color.info)),
                LineChartEntry(accumulated.toDouble(), colors.getColor(R.color.primary)),
                LineChartEntry(contract.estimatedTotalGuaranteeAmount.toDouble(), colors.getColor(R.color.gray_20)),
            )
            val legendEntries = listOf(
                CompositePayEntry(
                    colors.getColor(R.color.info),
                    strings.getString(R.string.contract_compensation_guaranteed),
                    currencyFormatUtils.format(guaranteed)
                ),
                CompositePayEntry(
                    colors.getColor(R.color.primary),
                    strings.getString(R.string.contact_compensation_accumulated),
                    currencyFormatUtils.format(accumulated)
                ),
                CompositePayEntry(
                    colors.getColor(R.color.gray_20),
                    strings.getString(R.string.contract_compensation_total),
                    currencyFormatUtils.format(contract.totalCourierPayment)
                ),
            )
            result.add(
                CompositePayViewItem(chartEntries = chartEntries, detailedEntries = legendEntries)
            )
        }

        // The onboarding row appears only when the caller passes an onboarding object.
        onboarding?.let { result.add(OnboardingItem(strings.getString(R.string.contract_help), it)) }

        // The rules row is always added. A missing title or URL falls back to the default string
        // and to the client config's instruction URL respectively.
        contract.run {
            SlotRulesItem(
                rulesTitle ?: strings.getString(R.string.read_route_rules),
                rulesUrl ?: appConfigProvider.getClientConfig().defaultContractInstructionUrl
            )
        }.let { result.add(it) }

        // Completed points keep their order in contract.points and get their own header only when
        // at least one exists.
        val completedPoints = contract.points.filter { it.executionStatus == ExecutionStatus.COMPLETED }
        if (completedPoints.isNotEmpty()) {
            result.add(HeaderTitleViewItem(strings.getString(R.string.completed_points)))
            result.addAll(
                completedPoints.mapIndexed { index, item -> createPointItem(index, contract.orders, item, result.last() is ContractViewItem) }
            )
        }

        // The "where to go now" header is added unconditionally, so it stays even when it is
        // followed by an empty state.
        result.add(HeaderTitleViewItem(strings.getString(R.string.where_to_go_now)))
        val activePoints = contract.points.filter { it.executionStatus == ExecutionStatus.ACTIVE }
        if (activePoints.isNotEmpty()) {
            result.addAll(
                activePoints.mapIndexed { index, item -> createPointItem(index, contract.orders, item, result.last() is ContractViewItem) }
            )
        } else {
            // When the contract gives no empty-route description, default texts are used, and the
            // description depends on whether any point is already completed. Otherwise the
            // contract's own title, subtitle and description are shown as they are.
            if (contract.emptyRouteDescription.isNullOrBlank()) {
                EmptyStateItem(
                    title = strings.getString(R.string.contract_please_wait),
                    subtitle = null,
                    description = if (completedPoints.isEmpty())
                        strings.getString(R.string.contract_will_start_a_little_bit_later) else
                        strings.getString(R.string.contract_you_have_started_contract_but_no_orders_already)
                )
            } else {
                EmptyStateItem(
                    title = contract.emptyRouteTitle,
                    subtitle = contract.emptyRouteSubtitle,
                    description = contract.emptyRouteDescription
                )
            }.let { emptyState -> result.add(emptyState) }
            // The add-address title appears only when there are no active points and the mode lets
            // the courier add points.
            if (contract.mode == TimeslotMode.ADDING_POINTS_BY_COURIER)
                result.add(TitleViewItem(strings.getString(R.string.contract_add_address)))
        }
        // Planned points follow the active block under their own header, again only when at least
        // one exists.
        val plannedPoints = contract.points.filter { it.executionStatus == ExecutionStatus.PLANNED }
        if (plannedPoints.isNotEmpty()) {
            result.add(HeaderTitleViewItem(strings.getString(R.string.where_to_go_next)))
            result.addAll(
                plannedPoints.mapIndexed { index, item -> createPointItem(index, contract.orders, item, result.last() is ContractViewItem) }
            )
        }

        // This may add nothing; see buildManualAssignSection for when the section collapses.
        result.addAll(buildManualAssignSection(contract))

        result.add(
            RouteFinishTimeViewItem(
                strings.format(
                    R.string.contract_will_end_format,
                    dateFormatter.formatDateTimeWith(
                        DateFormatter.Format.TIME,
                        contract.finishDateTime
                    )
                )
            )
        )


        // The cancel label uses the late abandon fee when chargeAbandonFeeAsLate is set and the
        // regular fee otherwise. A positive fee gives "label (-formatted fee)"; zero or negative
        // leaves the bare label.
        val contractCancelActionTitle = StringBuilder().apply {
            append(strings.getString(R.string.overload_cancel_route_button))
            with(contract.run { if (chargeAbandonFeeAsLate) contractLateAbandonFee else contractAbandonFee }) {
                if (this.isPositive()) {
                    append(" (-")
                    append(currencyFormatUtils.format(this))
                    append(")")
                }
            }
        }.toString()

        // The cancel action is always the last row and carries the contract id for the handler.
        result.add(CompositePayActionItem(contractCancelActionTitle, contract.contractId))

        return result
    }
}
