package com.zenberel.delivery.ui.code_checkin.manual

import checkin.CheckInProvider
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.PresenterProvider
import router.CheckInRouter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract

class ManualCodeCheckInPresenterFactory : PresenterProvider<ManualCodeCheckInFragment>() {

    fun createPresenter(
        clock: TimeProvider,
        fragment: ManualCodeCheckInFragment,
        checkInProvider: CheckInProvider,
        strings: StringResources,
        dateFormatter: DateFormatter2,
        phoneFormatProvider: CheckInRouter,
        authorizationManager: AuthorizationManager,
        orderProvider: OrderProviderContract
    ): ManualCodeCheckInPresenter {
        // Order id, address id, courier location and paid waiting minutes are taken from the
        // fragment at the moment the presenter is built.
        return ManualCodeCheckInPresenter(
            clock,
            orderId = fragment.orderId,
            addressId = fragment.addressId,
            courierLocation = fragment.courierLocation,
            paidWaitingMinutes = fragment.paidWaitingMinutes,
            checkInProvider = checkInProvider,
            orderActionManager = authorizationManager.currentCourier!!.currentActionManager,
            strings = strings,
            dateFormatter = dateFormatter,
            phoneFormat = phoneFormatProvider.phoneFormat,
            orderProvider = orderProvider
        )
    }
}
