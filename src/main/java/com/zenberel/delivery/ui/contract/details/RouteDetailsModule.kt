/*
 * A plain factory with two methods. Each builds a new object from its arguments and keeps no state
 * between calls.
 */
package com.zenberel.delivery.ui.contract.details

import android.os.Handler
import app.contract.dao.ContractRepository
import app.onboarding.data.OnboardingProvider
import app.resources.ColorResources
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import selvira.ManualAssignInteractor
import templates.ApiTemplateFormatter2

/**
 * Makes the route page's presenter and the builder of its items (ContractDetailsPresenterFactory and
 * ContractDetailsPresenterDependenciesFactory call it). The presenter takes what it uses of what it is given.
 */
class RouteDetailsModule {

    /**
     * The presenter's constructor receives four of the nine arguments, in this order: the
     * repository, the items builder, the onboarding provider and the strings. A new presenter is
     * made on each call.
     */
    fun createPresenter(
        contractRepository: ContractRepository,
        timeslotsRepository: TimeslotsRepository,
        strings: StringResources,
        manualAssignInteractor: ManualAssignInteractor,
        itemsBuilder: ContractItemsBuilder,
        onboardingProvider: OnboardingProvider,
        authorizationManager: AuthorizationManager,
        handler: Handler,
        pushHandler: GlobalPushHandlerContract
    ): ContractDetailsPresenter = ContractDetailsPresenter(contractRepository, itemsBuilder, onboardingProvider, strings)

    /**
     * All six arguments are passed to ContractItemsBuilder in the same order they are received,
     * and each call returns a new builder.
     */
    fun createViewItemMapper(
        appConfigRepository: AppConfigRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        dateFormatter: DateFormatter2,
        apiTemplateFormatter: ApiTemplateFormatter2,
        colors: ColorResources
    ): ContractItemsBuilder =
        ContractItemsBuilder(appConfigRepository, currencyFormatUtils, strings, dateFormatter, apiTemplateFormatter, colors)
}
