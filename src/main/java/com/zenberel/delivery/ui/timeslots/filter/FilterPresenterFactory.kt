/*
 * Builds a FilterPresenter, taking the date from the fragment's `day` and passing the other
 * dependencies through unchanged.
 */
package com.zenberel.delivery.ui.timeslots.filter

import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import app.timeslot.TimeSlotListRepository

class FilterPresenterFactory : FragmentBase<FilterFragment>() {

    fun create(
            fragment: FilterFragment,
            formatter: DateFormatter2,
            provider: TimeslotsRepository,
            strings: StringResources,
            timeSlotListProvider: TimeSlotListRepository
    ): FilterPresenter {
        // The presenter is bound to this one date for its whole life.
        val date = fragment.day
        return FilterPresenter(date, formatter, provider, strings, timeSlotListProvider)
    }
}
