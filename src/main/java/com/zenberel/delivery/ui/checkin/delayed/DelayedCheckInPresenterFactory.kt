/*
 * Assembles a DelayedCheckInPresenter from injected services and the fragment's payment and phone
 * number. The app config supplies a single value, the SMS resend interval in seconds, which
 * becomes the presenter's refresh Duration.
 */
package com.zenberel.delivery.ui.checkin.delayed

import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.cod.CodPaymentProvider
import app.fragment.factory.FragmentBase
import org.joda.time.Duration
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class DelayedCheckInPresenterFactory :
    FragmentBase<DelayedCheckInFragment>() {

    fun createPresenter(
        appConfigProviderContract: AppConfigRepository,
        clock: TimeProvider,
        fragment: DelayedCheckInFragment,
        phoneFormatProviderContract: PhoneFormatProvider,
        provider: CodPaymentProvider,
        strings: StringResources,
        dateFormatter: DateFormatter2
    ): DelayedCheckInPresenter {
        // A configured value of 60 becomes Duration.standardSeconds(60), so the countdown allows a
        // resend after one minute.
        return DelayedCheckInPresenter(
                clock,
                provider,
                fragment.payment,
                fragment.number,
                phoneFormatProviderContract.getPhoneFormat(),
                strings,
                dateFormatter,
                Duration.standardSeconds(appConfigProviderContract.getServerConfig().codPaymentLinkSmsResendIntervalSeconds.toLong())
        )
    }
}
