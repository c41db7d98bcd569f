/*
 * Builds the TimeslotDetailsPresenter for a TimeslotDetailsFragment from dependencies supplied by
 * the caller. It creates a TimeslotDetailsMapper over the clock, contract, timeslots and vehicle
 * sources, and passes that mapper to the presenter as its details provider. The fragment supplies
 * the details argument and whether analytics were already sent. The presenter receives ServerClock
 * as its clock, while the clock parameter reaches only the mapper.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.os.Handler
import app.fragment.factory.FragmentBase
import appconfig.AppConfigRepository
import app.contract.dao.ContractRepository
import app.onboarding.data.OnboardingProvider
import app.region.RegionProvider
import app.vehicle.VehicleProvider
import clock.ServerClock
import clock.TimeProvider
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import templates.ApiTemplateFormatter2

class TimeslotDetailsPresenterFactory : FragmentBase<TimeslotDetailsFragment>() {

    fun createPresenter(
        currencyFormatUtils: CurrencyFormatUtils,
        formatter: DateFormatter2,
        fragment: TimeslotDetailsFragment,
        timeslotsProviderContract: TimeslotsRepository,
        regionProviderContract: RegionProvider,
        vehicleProviderContract: VehicleProvider,
        onboardingProvider: OnboardingProvider,
        strings: StringResources,
        apiTemplateFormatter: ApiTemplateFormatter2,
        contractProvider: ContractRepository,
        appConfigProviderContract: AppConfigRepository,
        clock: TimeProvider,
        globalPushHandlerContract: GlobalPushHandlerContract,
        mainThreadHandler: Handler,
    ): TimeslotDetailsPresenter {
        // The current region is read here, when the presenter is built, and passed on as the
        // presenter's region.
        val currentRegionProvider = regionProviderContract.currentRegion
        // The mapper gets the same timeslots and contract repositories that are also given to the
        // presenter directly.
        val mapper = TimeslotDetailsMapper(
            clock,
            contractProvider,
            timeslotsProviderContract,
            vehicleProviderContract,
        )
        return TimeslotDetailsPresenter(
            timeslotDetailsArg = fragment.timeslotDetailsArg,
            analyticsSent = fragment.isAnalyticsSent,
            clock = ServerClock,
            currencyFormatUtils = currencyFormatUtils,
            formatter = formatter,
            region = currentRegionProvider,
            onboardingProvider = onboardingProvider,
            strings = strings,
            apiTemplateFormatter = apiTemplateFormatter,
            timeslotDetailsProvider = mapper,
            appConfigProviderContract = appConfigProviderContract,
            timeslotsProviderContract = timeslotsProviderContract,
            contractProvider = contractProvider,
            globalPushHandlerContract = globalPushHandlerContract,
            mainThreadHandler = mainThreadHandler,
        )
    }
}
