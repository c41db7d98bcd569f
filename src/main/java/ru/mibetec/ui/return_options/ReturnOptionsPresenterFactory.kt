/*
 * Builds the screen's presenter. It reads the order id, address id, check-in issue and optional
 * courier location from the fragment's parameters and passes them, with the supplied services, to
 * the ReturnOptionsPresenter constructor.
 */
package ru.mibetec.ui.return_options

import app.fragment.factory.PresenterProvider
import checkin.FailedDeliveryProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class ReturnOptionsPresenterFactory : PresenterProvider<ReturnOptionsFragment>() {
    fun createPresenter(
        fragment: ReturnOptionsFragment,
        failedDeliveryProvider: FailedDeliveryProvider,
        dateFormatter: DateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        router: Router,
        strings: StringResources,
        screenFactoryContract: ReturnOptionsPickerProvider
    ): ReturnOptionsPresenter {
        // courierLocation fills the presenter's nullable location, which is sent with the
        // failed-delivery request.
        return ReturnOptionsPresenter(
            fragment.parameters.orderId,
            fragment.parameters.addressId,
            fragment.parameters.checkinIssue,
            fragment.parameters.courierLocation,
            failedDeliveryProvider,
            dateFormatter,
            currencyFormatUtils,
            router,
            strings,
            screenFactoryContract
        )
    }
}
