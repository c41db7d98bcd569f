/*
 * Supplies WithdrawPresenter instances through Dagger's Factory interface. It keeps a
 * WithdrawPresenterFactory plus six providers. get() resolves each provider and hands the values
 * to the static providePresenter, which calls createPresenter and rejects a null result through
 * Preconditions. create() only wraps the constructor, so the object can be built once and reused.
 */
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

public final class WithdrawPresenterFactory2 implements Factory<WithdrawPresenter> {
    /**
     * Held directly, so the same WithdrawPresenterFactory builds every presenter this object
     * returns.
     */
    private final WithdrawPresenterFactory component;
    private final Provider<AppConfigRepository> appConfigProvider;
    private final Provider<BankProvider> bankProviderContractProvider;
    /**
     * Supplies CurrencyFormatUtils, the same type WithdrawFragmentInjector sets on the fragment.
     * Whether both receive one instance depends on that binding's scope.
     */
    private final Provider<CurrencyFormatUtils> currencyFormatterProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    private final Provider<Router> routerProvider;
    private final Provider<StringResources> stringsProvider;

    public WithdrawPresenterFactory2(WithdrawPresenterFactory component, Provider<AppConfigRepository> appConfigProvider, Provider<BankProvider> bankProviderContractProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> routerProvider, Provider<StringResources> stringsProvider) {
        this.component = component;
        this.appConfigProvider = appConfigProvider;
        this.bankProviderContractProvider = bankProviderContractProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.routerProvider = routerProvider;
        this.stringsProvider = stringsProvider;
    }

    public static WithdrawPresenterFactory2 create(WithdrawPresenterFactory component, Provider<AppConfigRepository> appConfigProvider, Provider<BankProvider> bankProviderContractProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> routerProvider, Provider<StringResources> stringsProvider) {
        return new WithdrawPresenterFactory2(component, appConfigProvider, bankProviderContractProvider, currencyFormatterProvider, authorizationManagerProvider, routerProvider, stringsProvider);
    }

    /**
     * The argument order matches createPresenter exactly. The factory parameter is the object an
     * instance holds in component.
     */
    public static WithdrawPresenter providePresenter(WithdrawPresenterFactory factory, AppConfigRepository appConfig, BankProvider bankProviderContract, CurrencyFormatUtils currencyFormatUtils, AuthorizationManager authorizationManager, Router router, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(appConfig, bankProviderContract, currencyFormatUtils, authorizationManager, router, strings));
    }

    @Override
    public WithdrawPresenter get() {
        // Each call resolves all six providers again, in field order, and calls createPresenter
        // once.
        return providePresenter(component, appConfigProvider.get(), bankProviderContractProvider.get(), currencyFormatterProvider.get(), authorizationManagerProvider.get(), routerProvider.get(), stringsProvider.get());
    }
}
