/*
 * Builds the repeat-booking presenter, taking the booking from the fragment and the other
 * dependencies as passed in.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class TimeslotRepeatBookingPresenterFactory : FragmentBase<TimeslotRepeatBookingFragment>() {

    /**
     * Reading fragment.booking triggers the lazy argument read, so the fragment must have been
     * created with newInstance.
     */
    fun createPresenter(
        fragment: TimeslotRepeatBookingFragment,
        timeslotsProvider: TimeslotsRepository,
        dateFormatter: DateFormatter2,
        strings: StringResources
    ): TimeslotRepeatBookingPresenter {
        return TimeslotRepeatBookingPresenter(
            fragment.booking,
            timeslotsProvider,
            dateFormatter,
            strings
        )
    }
}
