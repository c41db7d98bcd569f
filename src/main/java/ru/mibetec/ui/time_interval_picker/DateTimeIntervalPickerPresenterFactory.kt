/*
 * Builds the picker presenter from the fragment's default start and end and its selection
 * callback, together with the zone provider, clock, date formatter, router and string resources
 * passed in by the caller.
 */
package ru.mibetec.ui.time_interval_picker

import app.fragment.factory.PresenterProvider
import clock.TimeProvider
import data.timezones.ZoneProvider
import navigation.Router
import ru.mibetec.base.formatter.date.DateFormatter2 as AppDateFormatter
import ru.mibetec.base.resource.strings.StringResources

class DateTimeIntervalPickerPresenterFactory : PresenterProvider<DateTimeIntervalPickerFragment>() {
    fun createPresenter(
        fragment: DateTimeIntervalPickerFragment,
        timeZoneProvider: ZoneProvider,
        clock: TimeProvider,
        dateFormatter: AppDateFormatter,
        router: Router,
        strings: StringResources
    ): DateTimeIntervalPickerPresenter {
        // The fragment's defaultStart becomes the presenter's startDate, and its defaultEnd
        // becomes the presenter's endDate.
        return DateTimeIntervalPickerPresenter(
            fragment.defaultStart,
            fragment.defaultEnd,
            fragment.onDateSelected,
            timeZoneProvider,
            clock,
            dateFormatter,
            router,
            strings
        )
    }
}
