/*
 * Builds the booking presenter from the fragment's booking argument plus the injected repository,
 * currency and date formatters, A/B testing and onboarding providers, and string resources. It
 * reads timeSlotBooking, so the fragment must already hold the argument that newInstance stores
 * before create is called.
 */
package com.zenberel.delivery.ui.timeslots.booking

import app.registration.di.AbTestingProvider
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import app.onboarding.data.OnboardingProvider
import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class TimeslotBookingPresenterFactory : FragmentBase<TimeslotBookingFragment>() {

    fun create(
        timeslotBookingFragment: TimeslotBookingFragment,
        provider: TimeslotsRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter2,
        abTestingProvider: AbTestingProvider,
        onboardingProvider: OnboardingProvider,
        strings: StringResources
    ): TimeSlotBookingPresenter {
        return TimeSlotBookingPresenter(
            timeslotBookingFragment.timeSlotBooking,
            provider,
            currencyFormatUtils,
            dateFormatter,
            abTestingProvider,
            onboardingProvider,
            strings
        )
    }
}
