/*
 * Supplies a TimeslotsCalendarPresenter for dependency injection. A
 * TimeslotsCalendarPresentationModule instance and eleven javax.inject Providers are stored by the
 * constructor or by the equivalent static create method. get() resolves every provider and hands
 * the values, in one fixed order, to provideCalendarPresenter. That method calls the module's
 * timeslotsCalendarPresenter method and rejects a null result. Nothing is resolved or cached
 * between calls, so each get() goes back to the providers and the module.
 */
package com.zenberel.delivery.ui.timeslots.calendar;

import android.os.Handler;

import app.contract.dao.ContractRepository;
import app.region.RegionProvider;

import clock.TimeProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

import timeslot.TimeSlotCalendarLoader;

public final class TimeslotsCalendarPresenterFactory implements Factory<TimeslotsCalendarPresenter> {
    /**
     * The module is kept as a direct instance, not a Provider, so every get() call goes through
     * the same module object.
     */
    private final TimeslotsCalendarPresentationModule module;

    /**
     * Resolved on each get() call and passed to the module first, ahead of the repositories,
     * stores and formatters.
     */
    private final Provider<TimeslotsCalendarFragment> fragmentProvider;

    private final Provider<TimeslotsRepository> timeslotsRepositoryProvider;

    private final Provider<ContractRepository> contractRepositoryProvider;

    private final Provider<CountryStore> countryStoreProvider;

    private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

    private final Provider<StringResources> stringsProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<RegionProvider> regionProviderProvider;

    private final Provider<TimeSlotCalendarLoader> calendarLoaderProvider;

    private final Provider<TimeProvider> timeProviderProvider;

    /**
     * The android.os.Handler is resolved like the other dependencies and passed last to the
     * module. This class never posts to it itself.
     */
    private final Provider<Handler> handlerProvider;

    /**
     * Only assigns fields. No argument is checked for null, so a null provider surfaces as a
     * NullPointerException only once get() calls it.
     */
    public TimeslotsCalendarPresenterFactory(TimeslotsCalendarPresentationModule module,
                                             Provider<TimeslotsCalendarFragment> fragmentProvider,
                                             Provider<TimeslotsRepository> timeslotsRepositoryProvider,
                                             Provider<ContractRepository> contractRepositoryProvider,
                                             Provider<CountryStore> countryStoreProvider,
                                             Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
                                             Provider<StringResources> stringsProvider,
                                             Provider<AuthorizationManager> authorizationManagerProvider,
                                             Provider<RegionProvider> regionProviderProvider,
                                             Provider<TimeSlotCalendarLoader> calendarLoaderProvider,
                                             Provider<TimeProvider> timeProviderProvider,
                                             Provider<Handler> handlerProvider
    ) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.timeslotsRepositoryProvider = timeslotsRepositoryProvider;
        this.contractRepositoryProvider = contractRepositoryProvider;
        this.countryStoreProvider = countryStoreProvider;
        this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
        this.stringsProvider = stringsProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.regionProviderProvider = regionProviderProvider;
        this.calendarLoaderProvider = calendarLoaderProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Static equivalent of the constructor with the same parameter order; it adds no behavior.
     */
    public static TimeslotsCalendarPresenterFactory create(TimeslotsCalendarPresentationModule module,
                                                           Provider<TimeslotsCalendarFragment> fragmentProvider,
                                                           Provider<TimeslotsRepository> timeslotsRepositoryProvider,
                                                           Provider<ContractRepository> contractRepositoryProvider,
                                                           Provider<CountryStore> countryStoreProvider,
                                                           Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
                                                           Provider<StringResources> stringsProvider,
                                                           Provider<AuthorizationManager> authorizationManagerProvider,
                                                           Provider<RegionProvider> regionProviderProvider,
                                                           Provider<TimeSlotCalendarLoader> calendarLoaderProvider,
                                                           Provider<TimeProvider> timeProviderProvider,
                                                           Provider<Handler> handlerProvider) {
        return new TimeslotsCalendarPresenterFactory(module, fragmentProvider, timeslotsRepositoryProvider, contractRepositoryProvider, countryStoreProvider, currencyFormatUtilsProvider, stringsProvider, authorizationManagerProvider, regionProviderProvider, calendarLoaderProvider, timeProviderProvider, handlerProvider);
    }

    /**
     * Static and stateless, so it can build a presenter from values that are already resolved,
     * without a factory instance. It forwards its eleven values unchanged and in the same order to
     * module.timeslotsCalendarPresenter and returns that result.
     */
    public static TimeslotsCalendarPresenter provideCalendarPresenter(TimeslotsCalendarPresentationModule module,
                                                                      TimeslotsCalendarFragment fragment,
                                                                      TimeslotsRepository timeslotsRepository,
                                                                      ContractRepository contractRepository,
                                                                      CountryStore countryStore,
                                                                      CurrencyFormatUtils currencyFormatUtils,
                                                                      StringResources strings,
                                                                      AuthorizationManager authorizationManager,
                                                                      RegionProvider regionProvider,
                                                                      TimeSlotCalendarLoader calendarLoader,
                                                                      TimeProvider timeProvider,
                                                                      Handler handler) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null. A
        // module that returns null therefore makes get() throw here instead of passing null on to
        // whatever requested the presenter.
        return Preconditions.checkNotNullFromProvides(module.timeslotsCalendarPresenter(fragment, timeslotsRepository, contractRepository, countryStore, currencyFormatUtils, strings, authorizationManager, regionProvider, calendarLoader, timeProvider, handler));
    }

    @Override
    public TimeslotsCalendarPresenter get() {
        // The twelve arguments are evaluated left to right: the module field first, then
        // fragmentProvider through handlerProvider in field order. If any provider throws, the
        // providers after it are not queried and no presenter is built.
        return provideCalendarPresenter(module, fragmentProvider.get(), timeslotsRepositoryProvider.get(), contractRepositoryProvider.get(), countryStoreProvider.get(), currencyFormatUtilsProvider.get(), stringsProvider.get(), authorizationManagerProvider.get(), regionProviderProvider.get(), calendarLoaderProvider.get(), timeProviderProvider.get(), handlerProvider.get());
    }
}
