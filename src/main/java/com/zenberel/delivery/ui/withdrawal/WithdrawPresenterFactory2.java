package com.zenberel.delivery.ui.withdrawal;

import appconfig.AppConfigRepository;
import bank.BankProvider;
import com.zenberel.delivery.model.AuthorizationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import navigation.Router;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Field names do not follow their types: balanceProvider holds BankProvider and moneyProvider
 * holds Router. Constructor argument order is what binds them.
 */
public final class WithdrawPresenterFactory2 implements Factory<WithdrawPresenter> {
    private final WithdrawPresenterFactory component;
    private final Provider<AppConfigRepository> appConfigProvider;
    private final Provider<BankProvider> balanceProvider;
    private final Provider<CurrencyFormatUtils> currencyFormatterProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    private final Provider<Router> moneyProvider;
    private final Provider<StringResources> stringsProvider;

    public WithdrawPresenterFactory2(WithdrawPresenterFactory component, Provider<AppConfigRepository> appConfigProvider, Provider<BankProvider> balanceProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> moneyProvider, Provider<StringResources> stringsProvider) {
        this.component = component;
        this.appConfigProvider = appConfigProvider;
        this.balanceProvider = balanceProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.moneyProvider = moneyProvider;
        this.stringsProvider = stringsProvider;
    }

    public static WithdrawPresenterFactory2 create(WithdrawPresenterFactory component, Provider<AppConfigRepository> appConfigProvider, Provider<BankProvider> balanceProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> moneyProvider, Provider<StringResources> stringsProvider) {
        return new WithdrawPresenterFactory2(component, appConfigProvider, balanceProvider, currencyFormatterProvider, authorizationManagerProvider, moneyProvider, stringsProvider);
    }

    /**
     * Argument order must match createPresenter: app config, bank, formatter, authorization,
     * router, strings.
     */
    public static WithdrawPresenter providePresenter(WithdrawPresenterFactory factory, AppConfigRepository appConfig, BankProvider bankProvider, CurrencyFormatUtils currencyFormatUtils, AuthorizationManager authorizationManager, Router money, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(appConfig, bankProvider, currencyFormatUtils, authorizationManager, money, strings));
    }

    @Override
    public WithdrawPresenter get() {
        // Resolves all six providers on every call, so each call yields a new presenter.
        return providePresenter(component, appConfigProvider.get(), balanceProvider.get(), currencyFormatterProvider.get(), authorizationManagerProvider.get(), moneyProvider.get(), stringsProvider.get());
    }
}
