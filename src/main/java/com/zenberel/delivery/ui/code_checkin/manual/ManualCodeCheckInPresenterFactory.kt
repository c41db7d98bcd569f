/*
 * Builds a ManualCodeCheckInPresenter for one order stop. The order id, address id, courier
 * location and paid waiting minutes are read from the fragment, and the rest comes from injected
 * services. The phone format is fetched once here, so the presenter keeps that single instance.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.PresenterProvider
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract
import sms.SmsDispatcher

class ManualCodeCheckInPresenterFactory : PresenterProvider<ManualCodeCheckInFragment>() {

    fun createPresenter(
        clock: TimeProvider,
        fragment: ManualCodeCheckInFragment,
        checkInProvider: SmsDispatcher,
        strings: StringResources,
        dateFormatter: DateFormatter2,
        phoneFormatProvider: PhoneFormatProvider,
        authorizationManager: AuthorizationManager,
        orderProvider: OrderProviderContract
    ): ManualCodeCheckInPresenter {
        return ManualCodeCheckInPresenter(
            clock,
            orderId = fragment.orderId,
            addressId = fragment.addressId,
            courierLocation = fragment.courierLocation,
            paidWaitingMinutes = fragment.paidWaitingMinutes,
            checkInProvider = checkInProvider,
            actionManager = authorizationManager.currentCourier!!.currentActionManager,
            strings = strings,
            dateFormatter = dateFormatter,
            phoneFormatUtils = phoneFormatProvider.getPhoneFormat(),
            orderProviderContract = orderProvider
        )
    }
}
