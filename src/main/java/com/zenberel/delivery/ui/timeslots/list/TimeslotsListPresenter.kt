/*
 * Turns one day's slot list (slots plus the courier's contracts) into screen rows, combining it
 * with geo key points and the filter held in TimeslotsRepository.currentState. attachView
 * subscribes to three streams, and each emission calls reload, which rebuilds the whole list from
 * scratch through buildItems. Assigning the state field also triggers reload through its
 * observable delegate. Filter changes are written back with provider.setState in removeFilter.
 * onRefresh and attach both invalidate the date's list in TimeSlotListRepository.
 */
package com.zenberel.delivery.ui.timeslots.list

import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import ui.timeslots.PaymentFormatter
import app.region.RegionProvider
import kotlin.properties.Delegates
import timeslotitems.TimeslotListItem
import timeslotfilters.FilterModel
import org.joda.time.DateTime
import org.joda.time.LocalDate
import app.timeslot.TimeSlotListRepository
import app.timeslot.TimeSlotListState
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.isPositive
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFilterStartIntervalAppliedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFilterStartPointAppliedEvent
import ru.mibetec.model.analytics.events.TimeslotEvents
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import ru.mibetec.model.shared.contracts.ContractStatus
import ru.mibetec.model.shared.contracts.ContractSummary
import ru.mibetec.model.vehicle.local.VehicleType
import timeslot2.ShortTimeSlot
import vn.mibetec.R

/**
 * Bound to a single date for its lifetime; every repository call for the slot list passes this
 * date.
 */
class TimeslotsListPresenter(
    private val date: LocalDate,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val formatter: DateFormatter2,
    private val provider: TimeslotsRepository,
    private val strings: StringResources,
    private val knownVehicleTypes: List<VehicleType>,
    private val countryProviderContract: CountryStore,
    private val regionProviderContract: RegionProvider,
    private val timeSlotListProvider: TimeSlotListRepository
) : BaseViewPresenter<TimeslotsListView>() {

    /**
     * Read once at construction; removeFilter restores interval and area from this snapshot rather
     * than clearing them.
     */
    private val defaultFilter: TimeslotFilter = provider.defaultFilter

    /**
     * Starts from a synchronous read, which does not fire the callback. Every later assignment
     * fires reload, even when the new value equals the old one, so each list emission causes a
     * rebuild.
     */
    private var state: TimeSlotListState by Delegates.observable(timeSlotListProvider.getTimeSlotList(date)) { _, _, _ ->
        reload(TimeslotEvents.FilterApplyReason.PRESAVED)
    }

    /**
     * Subscribes first, then renders once explicitly at 86, so the screen is filled even before
     * any stream emits.
     */
    override fun attachView(view: TimeslotsListView) {
        super.attachView(view)

        // Each emitted list replaces state, and the delegate above rebuilds the rows.
        disposeOnUnbind(
            timeSlotListProvider.observeTimeSlotList(date)
                .applySchedulers()
                .subscribe { state = it }
        )

        // Key point changes rebuild with the PRESAVED reason, which only affects the analytics
        // events.
        disposeOnUnbind(
            provider.observeGeoKeyPoints()
                .applySchedulers()
                .subscribe { reload(TimeslotEvents.FilterApplyReason.PRESAVED) }
        )

        // Filter state changes are tagged MANUAL for analytics.
        disposeOnUnbind(
            provider.observeState()
                .applySchedulers()
                .subscribe { reload(TimeslotEvents.FilterApplyReason.MANUAL) }
        )

        if (provider.shouldShowOnboarding()) {
            view.showOnboarding()
        }

        // The empty state is shown whenever the current filter state is not unrestricted,
        // independent of the rows built below.
        if (!provider.currentState.isUnrestricted()) {
            view.showEmptyState()
        }

        reload(TimeslotEvents.FilterApplyReason.PRESAVED)
        updateTitle()
        // Runs after the first render, so a reset caused by a region change applies to the state
        // only after rows have already been drawn.
        checkRegionChange()
        loadTimeslots()
    }

    /**
     * Rows are ordered booked, cancelled, completed, then free; the title and filter subtitle are
     * derived from slot–point pairs, not from these rows.
     */
    private fun buildItems(
        state: TimeSlotListState,
        keyPoints: List<GeoKeyPoint>,
        filter: TimeslotFilter,
        source: TimeslotEvents.FilterApplyReason
    ) {

        // Only booked and cancelled rows use this filtered list; a contract whose slot fails the
        // filter is dropped from those sections.
        val timeslots = state.list.slots.filter(filter::matchesSlot)

        val cs = state.list.contracts

        // An active contract with no matching slot in the filtered list yields no row.
        val booked = cs.filter { it.status == ContractStatus.ACTIVE }.mapNotNull { c ->
            val ts = timeslots.firstOrNull { it.timeSlotId == c.timeSlotId } ?: return@mapNotNull null
            createBookedItem(c, ts)
        }

        // Two cancelled contracts for the same slot and start point collapse into one row; the
        // first one in list order is kept.
        val cs2 = cs.distinctBy {
            Triple(
                it.status,
                it.timeSlotId,
                it.start?.id
            )
        }

        // Checks the full list cs, not the deduplicated one. A slot that was cancelled and then
        // re-booked or completed therefore shows only its active or completed row.
        val cancelled = cs2.filter { c ->
            c.status == ContractStatus.CANCELED &&
                !cs.any {
                    it.timeSlotId == c.timeSlotId &&
                        it.status in listOf(ContractStatus.COMPLETED, ContractStatus.ACTIVE)
                }
        }.mapNotNull { c ->
            val ts = timeslots.firstOrNull { it.timeSlotId == c.timeSlotId } ?: return@mapNotNull null
            createCancelledItem(c, ts)
        }

        // Completed contracts ignore the filter entirely and look up the unfiltered slots; a
        // missing slot is passed as null.
        val completed = cs.filter { it.status == ContractStatus.COMPLETED }.map { c ->
            val ts = state.list.slots.firstOrNull { it.timeSlotId == c.timeSlotId }
            createFinishedItem(c, ts)
        }

        // Each bookable slot is paired with every one of its key points that is currently known.
        // For example, a slot listing three point ids, two of them known, gives two pairs.
        val pointSlots = state.list.slots
            .filter { it.bookable }
            .map { s -> s.geoKeyPointIds.mapNotNull { id ->
                val kp = keyPoints.firstOrNull { it.keyPointId == id }
                if (kp != null) kp to s else null
            } }
            .flatten()

        // A pair is hidden if any contract, of any status, exists for that slot starting at that
        // key point.
        val available = pointSlots
            .filter { (kp, s) ->
                cs.none { c ->
                    c.timeSlotId == s.timeSlotId &&
                        c.start?.keyPointId == kp.keyPointId
                }
            }
            .filter { (kp, s) ->
                filter.matchesPoint(kp) && filter.matchesSlot(s)
            }
            .map { (kp, s) -> createFreeItem(kp, s) }

        val list = booked + cancelled + completed + available

        // Counts pairs, including pairs that already have contracts. For example, 10 pairs with 4
        // passing the filter gives a title count of 4 and a hidden count of 6.
        val filteredSlots = pointSlots
            .filter { (kp, s) ->
                filter.matchesPoint(kp) && filter.matchesSlot(s)
            }

        val title = strings.formatWithPairs(
            R.string.timeslots_list_modern_count,
            "count" to formatShiftsCount(filteredSlots.size)
        )


        // Chips appear in a fixed order: interval, then point, then one per tag code that the
        // repository resolves.
        val filterItems = listOfNotNull(
            intervalFilterItem(filter),
            pointFilterItem(filter)
                ) + provider.getTagsByCodes(filter.tags.toList()).map { FilterModel.FilterItem.Tag(it) }

        // Slots hidden by the active filter
        val hiddenCount = pointSlots.size - filteredSlots.size

        // The notice appears only when at least one chip exists and the filter actually hides
        // something; otherwise the view receives null.
        val subtitle = if (filterItems.isNotEmpty() && hiddenCount > 0) {
            FilterModel(
                subtitle = strings.formatWithPairs(
                    R.string.timeslots_list_modern_active_notice,
                    "count" to formatShiftsCount(hiddenCount)
                ),
                items = filterItems
            )
        } else {
            null
        }

        // Runs on every rebuild, so each stream emission with active filters sends events again.
        trackFilterAnalytics(filter, source)

        // Skipped when no view is attached; the rows are simply discarded.
        view?.run {
            setRefreshing(state.isFetchingList)
            showTimeslot(subtitle, title, list)
        }
    }

    /**
     * Reads key points and the filter fresh on each call, so only the list state is cached in this
     * presenter.
     */
    private fun reload(source: TimeslotEvents.FilterApplyReason) {
        buildItems(state, provider.getGeoKeyPoints(), provider.currentState, source)
    }

    /**
     * Joins the long yearless date and the lowercased weekday with a comma. Requires an attached
     * view; it is only called from attachView.
     */
    private fun updateTitle() {
        val dateStr = formatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, date)
        val dayWeekStr = formatter.formatLocalDate(DateFormatter.Format.WEEK_DAY, date).toLowerUs()
        view!!.showError("$dateStr, $dayWeekStr")
    }

    /**
     * Opens details by slot id plus key point, since a free slot can be offered at several points.
     */
    private fun createFreeItem(
        keyPoint: GeoKeyPoint,
        item: ShortTimeSlot
    ): TimeslotListItem {

        return TimeslotListItem(
            detailsArgs = TimeslotDetailsArg.create(item.timeSlotId.value, keyPoint.keyPointId),
            payment = PaymentFormatter.format(
                payment = item.createPayment(),
                currencyFormatUtils = currencyFormatUtils,
                strings = strings
            ),
            time = item.startDateTime.formatTimeRange(item.finishDateTime),
            transport = Timeslot.TransportType.transportTypeForId(
                item.vehicleTypeId.value,
                knownVehicleTypes,
            ),
            address = keyPoint.name,
            tags = provider.getTagsByCodes(item.codes),
        )
    }

    /**
     * NOT_REQUIRED and CONFIRMED share the icon and color but differ in text. Any other
     * confirmation state gets the not-confirmed icon and the warning color.
     */
    private fun createBookedItem(
        contract: ContractSummary,
        item: ShortTimeSlot
    ): TimeslotListItem {

        val badge = TimeslotListItem.Status.Badge(
            icon = when (contract.confirmationState) {
                ContractConfirmationState.NOT_REQUIRED -> R.drawable.timeslots_list_modern_slot_status_ic_booked
                ContractConfirmationState.CONFIRMED -> R.drawable.timeslots_list_modern_slot_status_ic_booked
                else -> R.drawable.timeslots_list_modern_slot_status_ic_booked_not_confirmed
            },
            text = when (contract.confirmationState) {
                ContractConfirmationState.NOT_REQUIRED -> strings.getString(R.string.timeslots_list_modern_item_slot_status_booked)
                ContractConfirmationState.CONFIRMED -> strings.getString(R.string.timeslot_booked_confirmed_state)
                else -> strings.getString(R.string.timeslot_booked_not_confirmed_state)
            },
            color = when (contract.confirmationState) {
                ContractConfirmationState.NOT_REQUIRED -> R.color.primary_20
                ContractConfirmationState.CONFIRMED -> R.color.primary_20
                else -> R.color.warning_20
            }
        )

        // Details are opened by contract id, not slot id, for every contract row.
        return TimeslotListItem(
            status = badge,
            detailsArgs = TimeslotDetailsArg.fromId(contract.id.value),
            payment = PaymentFormatter.format(
                payment = item.createPayment(),
                currencyFormatUtils = currencyFormatUtils,
                strings = strings
            ),
            time = item.startDateTime.formatTimeRange(item.finishDateTime),
            transport = Timeslot.TransportType.transportTypeForId(
                item.vehicleTypeId.value,
                knownVehicleTypes,
            ),
            address = contract.start?.name,
            tags = provider.getTagsByCodes(item.codes),
        )
    }

    /**
     * Payment comes from the contract's own amount rather than the slot's computed payment.
     */
    private fun createCancelledItem(
        contract: ContractSummary,
        item: ShortTimeSlot
    ): TimeslotListItem {

        val badge = TimeslotListItem.Status.Badge(
            icon = R.drawable.timeslots_list_modern_slot_status_ic_cancelled,
            text = strings.getString(R.string.timeslots_list_modern_item_slot_status_cancelled),
            color = R.color.error_20
        )

        return TimeslotListItem(
            status = badge,
            detailsArgs = TimeslotDetailsArg.fromId(contract.id.value),
            payment = currencyFormatUtils.format(contract.payment),
            time = item.startDateTime.formatTimeRange(item.finishDateTime),
            transport = Timeslot.TransportType.transportTypeForId(
                item.vehicleTypeId.value,
                knownVehicleTypes,
            ),
            address = contract.start?.name,
            tags = provider.getTagsByCodes(item.codes),
        )
    }

    /**
     * Time comes from the contract's since and until. Without a slot, transport falls back to
     * UNDEFINED and tags are empty.
     */
    private fun createFinishedItem(
        contract: ContractSummary,
        item: ShortTimeSlot?
    ): TimeslotListItem {

        val badge = TimeslotListItem.Status.Badge(
            icon = R.drawable.timeslots_list_modern_slot_status_ic_booked,
            text = strings.getString(R.string.timeslots_list_modern_item_slot_status_finished),
            color = R.color.gray_1
        )

        return TimeslotListItem(
            status = badge,
            detailsArgs = TimeslotDetailsArg.fromId(contract.id.value),
            payment = currencyFormatUtils.format(contract.payment),
            time = contract.since.formatTimeRange(contract.until),
            transport = item?.let { Timeslot.TransportType.transportTypeForId(it.vehicleTypeId.value, knownVehicleTypes) }
                ?: Timeslot.TransportType.UNDEFINED,
            address = contract.start?.name,
            tags = emptyList(),
        )
    }

    /**
     * state is captured before reset, so the empty-state check below uses the pre-reset filter. A
     * mismatch in either country or region triggers the reset.
     */
    private fun checkRegionChange() {
        val state = provider.currentState
        val country = countryProviderContract.fallbackCountry
        val region = regionProviderContract.currentRegion
        if (state.country != country || state.region != region) {
            provider.reset()
            if (!state.isUnrestricted()) {
                view!!.hideEmptyState()
            }
        }
    }

    /**
     * Both ends use the same formatDateTime format, joined by " - ".
     */
    private fun DateTime.formatTimeRange(endTime: DateTime): String = formatter.formatDateTime(this) +
        " - " +
        formatter.formatDateTime(endTime)

    /**
     * Only invalidates; fresh data is expected through the state subscription, not returned here.
     */
    private fun loadTimeslots() {
        timeSlotListProvider.invalidate(date)
    }

    /**
     * A chip appears only when an interval is set; its label is fixed and does not show the
     * interval itself.
     */
    private fun intervalFilterItem(filter: TimeslotFilter): FilterModel.FilterItem.Interval? {
        return if (filter.interval == null) {
            null
        } else {
            FilterModel.FilterItem.Interval(
                label = strings.getString(R.string.timeslots_list_modern_filter_interval)
            )
        }
    }

    /**
     * The same rule applies as for the interval chip, keyed on area.
     */
    private fun pointFilterItem(filter: TimeslotFilter): FilterModel.FilterItem.Point? {
        return if (filter.area == null) {
            null
        } else {
            FilterModel.FilterItem.Point(
                label = strings.getString(R.string.timeslots_list_modern_filter_points)
            )
        }
    }

    fun markOnboardingShown() {
        provider.markOnboardingShown()
    }

    /**
     * Chooses among three plural resources by count, for use in both the title and the
     * hidden-slots notice.
     */
    private fun formatShiftsCount(count: Int): String {
        return strings.getPlural(
            count,
            R.string.shifts_1_nominative,
            R.string.shifts_2_4_nominative,
            R.string.shifts_5_0_nominative
        )
    }

    /**
     * Interval and point revert to defaultFilter values, so if a default is non-null the chip
     * stays after removal. A tag removal drops only that code, and a missing code leaves the set
     * unchanged.
     */
    fun removeFilter(type: FilterModel.FilterItem) {
        val state = provider.currentState
        provider.setState(when (type) {
            is FilterModel.FilterItem.Interval -> state.copy(
                interval = defaultFilter.interval
            )
            is FilterModel.FilterItem.Tag -> state.copy(
                tags = state.tags
                    .filter { it != type.tag.code }
                    .toSet()
            )
            is FilterModel.FilterItem.Point -> state.copy(
                area = defaultFilter.area
            )
        })
    }

    fun onRefresh() {
        loadTimeslots()
    }

    /**
     * A strictly positive total wins. A zero or negative total falls back to the guaranteed amount
     * plus its per-minute rate.
     */
    private fun ShortTimeSlot.createPayment(): TimeslotDetails.Payment {
        return if (totalCourierPayment.isPositive()) {
            TimeslotDetails.Payment.ApproximateAmount(
                total = totalCourierPayment,
                isApproximateValue = isTotalCourierPaymentApproximate,
            )
        } else {
            TimeslotDetails.Payment.FixWithPerMinute(
                amount = guaranteeAmount,
                amountPerMinute = guaranteeAmountPerMinute,
            )
        }
    }

    /**
     * One event is sent per active filter kind, so area plus interval sends two; tags are never
     * tracked.
     */
    private fun trackFilterAnalytics(
        filter: TimeslotFilter,
        source: TimeslotEvents.FilterApplyReason,
    ) {
        if (filter.area != null) {
            Analytics.track(TimeSlotsFilterStartPointAppliedEvent(source))
        }
        if (filter.interval != null) {
            Analytics.track(TimeSlotsFilterStartIntervalAppliedEvent(source))
        }
    }
}
