/*
 * Holds an editable timeslot filter for one date and keeps the filter screen in step with it.
 * Writing `filter` goes through FilterObserver, which re-renders the apply button text, tag list
 * and time-range title. Writing the visible area goes through AreaObserver, which may narrow the
 * filter to that area. Tag, interval and reset handlers also recompute the start points from the
 * date's slots. The edited filter reaches the repository only in applyFilter, and the view must be
 * attached before most handlers run.
 */
package com.zenberel.delivery.ui.timeslots.filter

import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter2
import geo.VisibleArea
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import tags.TagItem
import app.timeslot.TimeSlotListRepository
import vn.mibetec.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterPresenter(
        private val date: LocalDate,
        private val formatter: DateFormatter2,
        private val provider: TimeslotsRepository,
        private val strings: StringResources,
        private val timeSlotListProvider: TimeSlotListRepository
) : BaseViewPresenter<FilterView>() {

    /**
     * Delegate behind `filter`: after each assignment it refreshes three parts of the view. The
     * initial value does not fire it, so onViewAttached renders these parts itself.
     */
    private class FilterObserver(
            initialValue: TimeslotFilter,
            private val presenter: FilterPresenter
    ) : ObservableProperty<TimeslotFilter>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: TimeslotFilter, newValue: TimeslotFilter) {
            presenter.updateApplyButton()
            presenter.showTags()
            presenter.updateTimeRangeTitle()
        }
    }

    /**
     * Delegate behind currentVisibleArea: a non-null area goes to filterPointsByArea, which
     * assigns `filter` and so fires FilterObserver in turn. Assigning null does nothing.
     */
    private class AreaObserver(
            initialValue: VisibleArea?,
            private val presenter: FilterPresenter
    ) : ObservableProperty<VisibleArea?>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: VisibleArea?, newValue: VisibleArea?) {
            newValue?.let {
                presenter.filterPointsByArea(it)
            }
        }
    }

    /**
     * Starts from the repository's saved state; later edits stay local until applyFilter.
     */
    private val filterProperty = FilterObserver(provider.getCurrentState(), this)

    private val areaProperty = AreaObserver(null, this)

    private var filter: TimeslotFilter by filterProperty

    private var currentVisibleArea by areaProperty

    /**
     * Loaded once at construction. updateApplyButton reads the repository again instead of using
     * this list.
     */
    private var points: List<GeoKeyPoint> = provider.getGeoKeyPoints()

    /**
     * resetFilter sets this back to true so that restoreSelection runs once more.
     */
    private var needsInitialApply = true

    private fun showTags() {
        val view = view ?: return
        // Codes are taken from every slot of the date, flattened and de-duplicated, whatever the
        // current filter is. toTagItem then marks the ones already chosen.
        val pointCodes = timeSlotListProvider.getTimeSlotList(date).list.slots.map { it.codes }.flatten().distinct()
        val tags = provider.getTagsByCodes(pointCodes)
        view.showCategories(tags.map { toTagItem(it) })
    }

    private fun restoreSelection() {
        // The initial selection is to be restored only once.
        if (!needsInitialApply) {
            return
        }
        needsInitialApply = false
        // With no saved area the view shows all end points; otherwise it moves to the saved area.
        if (filter.area == null) {
            view!!.showEndPoints(points)
        } else {
            view!!.showPlace(filter.area!!)
        }
    }

    private fun updateTimeRangeTitle() {
        // An interval is shown as its two formatted times joined by an en dash. With no interval,
        // the whole day from 00:00 to 23:59 is shown.
        val title = filter.interval
                ?.let { "${formatter.formatLocalTime(it.since)} \u2013 ${formatter.formatLocalTime(it.until)}" }
                ?: defaultTimeRangeText()
        view?.showQuery(title)
    }

    private fun updateVisiblePoints() {
        // A point is shown only if it belongs to at least one slot that matches the filter and
        // also matches the filter itself. The `points` local shadows the field.
        val shifts = timeSlotListProvider.getTimeSlotList(date).list.slots.filter { filter.matchesSlot(it) }
        val pointIds = shifts.map { it.geoKeyPointIds }.flatten().distinct()
        val points = points.filter { pointIds.contains(it.keyPointId) && filter.matchesPoint(it) }
        view!!.showStartPoints(points)
    }

    private fun toTagItem(tag: Tag) = TagItem(tag, filter.tags.contains(tag.code))

    private fun defaultTimeRangeText() =
            "${formatter.formatLocalTime(LocalTime(0, 0))} - ${formatter.formatLocalTime(LocalTime(23, 59))}"

    /**
     * @param area the area to which to move the filter, and by which the points will be selected
     */
    private fun filterPointsByArea(area: VisibleArea) {
        // Example: with 10 loaded points and all 10 inside the area, the filter's area becomes
        // null. With 7 inside, the area is kept. The count of distinct ids is compared with the
        // full list size.
        val points = points.filter { area.isWithin(it.point) }.map { it.id }.toHashSet()
        // If all points match, then no need to specify the area
        // Otherwise, we move the selection to this area
        filter = filter.copy(
                area = if (points.size == this.points.size) null else area
        )
    }

    /**
     * Counts point ids slot by slot, so a point in several matching slots counts more than once.
     * Example: slots [1,2] and [2,3], with points 1 and 2 matching, give [1,2,2]. That is a count
     * of 3.
     */
    private fun updateApplyButton() {
        // -- get all points that match the current filter
        val points = provider.getGeoKeyPoints()
                .asSequence()
                .filter { filter.matchesPoint(it) }
                .map { it.keyPointId }
                .toList()
        // -- collect these points from all matching timeslots
        val shifts = timeSlotListProvider.getTimeSlotList(date).list.slots
                .filter { filter.matchesSlot(it) }
                .flatMap { timeSlot -> timeSlot.geoKeyPointIds.filter(points::contains) }
        // An empty result uses a fixed string. Otherwise getPlural picks one of three forms by
        // count, following the resource names for 1, for 2–4 and for 5 and more.
        val buttonText =
                if (shifts.isEmpty()) strings.getString(R.string.timeslots_filter_apply_filter_btn_empty)
                else strings.format(
                        R.string.timeslots_filter_apply_filter_btn,
                        strings.getPlural(
                                shifts.size,
                                R.string.shifts_1_accusative,
                                R.string.shifts_2_4_accusative,
                                R.string.shifts_5_0_accusative
                        )
                )
        view?.showAddress(buttonText)
    }

    /**
     * This is the only place where the edited filter is saved to the repository.
     */
    fun applyFilter() {
        provider.setState(filter)
        view!!.clearFilters()
    }

    fun openTimePicker() {
        // With no interval set, both pickers open at midnight.
        val interval = filter.interval ?: TimeslotFilter.Interval(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT)
        view!!.showTimeRange(interval.since, interval.until)
    }

    fun onTagToggled(tag: Tag, selected: Boolean) {
        // The assignment fires FilterObserver; then the start points are recomputed.
        filter = filter.copy(tags = if (selected) (filter.tags + tag.code) else (filter.tags - tag.code))
        updateVisiblePoints()
    }

    fun onTimeIntervalChanged(since: LocalTime, until: LocalTime) {
        filter = filter.copy(interval = TimeslotFilter.Interval(since, until))
        updateVisiblePoints()
    }

    /**
     * The repository is reset first, so getCurrentState returns the reset state. The assignment
     * re-renders the view, and the flag is re-armed so that restoreSelection shows the initial
     * points or area again.
     */
    fun resetFilter() {
        provider.reset()
        filter = provider.getCurrentState()
        needsInitialApply = true
        // The initial data (all selected) is to be re-applied again
        restoreSelection()
        updateVisiblePoints()
    }

    fun showDatePicker() {
        view?.showDate(date)
    }

    /**
     * The initial render is done here because FilterObserver fires only on later changes.
     */
    override fun onViewAttached(view: FilterView) {
        super.onViewAttached(view)
        showTags()
        restoreSelection()
        updateApplyButton()
        updateTimeRangeTitle()
        updateVisiblePoints()
    }

    fun onVisibleAreaSelected(area: VisibleArea) {
        // Goes through AreaObserver, which may rewrite the filter's area.
        currentVisibleArea = area
    }
}
