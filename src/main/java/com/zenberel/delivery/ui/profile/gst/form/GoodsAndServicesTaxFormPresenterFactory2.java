/*
 * Dagger factory for the tax form presenter that holds one module object and seven providers and
 * turns them into a presenter. get() pulls a current value from each provider and passes them,
 * with the module, to the static provide method. provide calls createPresenter and rejects a null
 * result. The static create method only wraps the constructor, and provide can be used on its own
 * when the dependencies are already at hand.
 */
package com.zenberel.delivery.ui.profile.gst.form;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import navigation.Router;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

import taxreport.TaxReportProvider;

public final class GoodsAndServicesTaxFormPresenterFactory2 implements Factory<GoodsAndServicesTaxFormPresenter> {
    /**
     * Module object whose createPresenter does the actual building; it is used as is, not through
     * a Provider.
     */
    private final GoodsAndServicesTaxFormPresenterFactory factory;

    private final Provider<DateFormatter2> dateFormatterProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<TaxReportProvider> taxReportProvider;

    private final Provider<StringResources> stringsProvider;

    private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

    private final Provider<ProfileSettingsRepository> profileSettingsProvider;

    private final Provider<Router> routerProvider;

    /**
     * Stores references only; no provider is called until get() runs.
     */
    public GoodsAndServicesTaxFormPresenterFactory2(GoodsAndServicesTaxFormPresenterFactory factory,
            Provider<DateFormatter2> dateFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<TaxReportProvider> taxReportProvider, Provider<StringResources> stringsProvider,
            Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
            Provider<ProfileSettingsRepository> profileSettingsProvider, Provider<Router> routerProvider) {
        this.factory = factory;
        this.dateFormatterProvider = dateFormatterProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.taxReportProvider = taxReportProvider;
        this.stringsProvider = stringsProvider;
        this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
        this.profileSettingsProvider = profileSettingsProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public GoodsAndServicesTaxFormPresenter get() {
        // The arguments follow provide's parameter order: date formatter, authorization manager,
        // tax report provider, strings, currency formatter, profile settings, router. All eight
        // have distinct types, so a swap fails to compile, but a new dependency must be added in
        // the same position in both places. Every provider is resolved on every call.
        return provide(factory, dateFormatterProvider.get(), authorizationManagerProvider.get(), taxReportProvider.get(), stringsProvider.get(), currencyFormatUtilsProvider.get(), profileSettingsProvider.get(), routerProvider.get());
    }

    public static GoodsAndServicesTaxFormPresenterFactory2 create(GoodsAndServicesTaxFormPresenterFactory factory,
            Provider<DateFormatter2> dateFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<TaxReportProvider> taxReportProvider, Provider<StringResources> stringsProvider,
            Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
            Provider<ProfileSettingsRepository> profileSettingsProvider, Provider<Router> routerProvider) {
        return new GoodsAndServicesTaxFormPresenterFactory2(factory, dateFormatterProvider, authorizationManagerProvider, taxReportProvider, stringsProvider, currencyFormatUtilsProvider, profileSettingsProvider, routerProvider);
    }

    public static GoodsAndServicesTaxFormPresenter provide(GoodsAndServicesTaxFormPresenterFactory factory,
            DateFormatter2 dateFormatter, AuthorizationManager authorizationManager,
            TaxReportProvider taxReportProvider, StringResources strings, CurrencyFormatUtils currencyFormatUtils,
            ProfileSettingsRepository profileSettings, Router router) {
        // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null,
        // so callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(dateFormatter, authorizationManager, taxReportProvider, strings, currencyFormatUtils, profileSettings, router));
    }
}
