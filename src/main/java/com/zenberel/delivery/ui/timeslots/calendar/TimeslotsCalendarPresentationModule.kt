/*
 * Builds the calendar presenter for TimeslotsCalendarFragment. The initial timeslot and contract
 * ids come from the fragment's arguments, and the week start comes from the locale of the fallback
 * country. The Calendar first-day constant is converted to a Joda day number before it is passed
 * on. Work the presenter schedules goes through handler::post.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.os.Handler
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import contract.ContractId
import app.contract.dao.ContractRepository
import java.util.Calendar
import org.joda.time.DateTimeConstants
import app.fragment.factory.FragmentBase
import app.region.RegionProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.shared.timeslots.TimeSlotId
import timeslot.TimeSlotCalendarLoader

class TimeslotsCalendarPresentationModule : FragmentBase<TimeslotsCalendarFragment>() {

    fun timeslotsCalendarPresenter(
        fragment: TimeslotsCalendarFragment,
        timeslotsProvider: TimeslotsRepository,
        contractProvider: ContractRepository,
        countryProvider: CountryStore,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        manager: AuthorizationManager,
        regionProviderContract: RegionProvider,
        timeSlotCalendarProvider: TimeSlotCalendarLoader,
        clock: TimeProvider,
        handler: Handler
    ): TimeslotsCalendarPresenter {
        // Ids are wrapped only when their arguments exist; missing ones stay null.
        val timeslotId = fragment.initialTimeslotId?.let(::TimeSlotId)
        val contractId = fragment.initialContractId?.let(::ContractId)
        val calendar = Calendar.getInstance(countryProvider.getFallbackCountry().systemLocale)
        // Calendar day constants mapped to ISO day numbers (Monday = 1)
        val firstDayOfWeek = when (calendar.firstDayOfWeek) {
            Calendar.MONDAY -> DateTimeConstants.MONDAY
            Calendar.SATURDAY -> DateTimeConstants.SATURDAY
            Calendar.SUNDAY -> DateTimeConstants.SUNDAY
            else -> error("Unexpected first day of week")
        }

        return TimeslotsCalendarPresenter(
            timeslotId,
            contractId,
            contractProvider,
            currencyFormatUtils,
            strings,
            timeslotsProvider,
            firstDayOfWeek,
            manager.currentCourierWrapper!!,
            regionProviderContract,
            timeSlotCalendarProvider,
            clock,
            handler::post
        )
    }
}
