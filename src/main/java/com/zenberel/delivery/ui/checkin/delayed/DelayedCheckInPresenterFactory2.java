/*
 * Builds a DelayedCheckInPresenter for Dagger from a module and seven providers, which are stored
 * at construction. Each get() resolves every provider and passes the values to provideInstance(),
 * which calls the module's createPresenter(). Code that already holds instances can take the same
 * static path and skip the providers. Nothing is cached, so every get() calls the module again,
 * and a null from createPresenter() ends in a NullPointerException, not a returned presenter.
 */
package com.zenberel.delivery.ui.checkin.delayed;

import com.zenberel.delivery.model.cod.CodPaymentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import javax.inject.Provider;

import phoneformat.PhoneFormatProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class DelayedCheckInPresenterFactory2 implements Factory<DelayedCheckInPresenter> {
    /**
     * The module that does the real construction. It is held directly, not behind a Provider, so
     * the same instance serves every get().
     */
    private final DelayedCheckInPresenterFactory module;
    private final Provider<AppConfigRepository> appConfigProvider;
    private final Provider<TimeProvider> clockProvider;
    private final Provider<DelayedCheckInFragment> fragmentProvider;
    private final Provider<PhoneFormatProvider> phoneFormatProvider;
    private final Provider<CodPaymentProvider> codPaymentProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<DateFormatter2> dateFormatterProvider;

    public DelayedCheckInPresenterFactory2(DelayedCheckInPresenterFactory module, Provider<AppConfigRepository> appConfigProvider,
            Provider<TimeProvider> clockProvider, Provider<DelayedCheckInFragment> fragmentProvider,
            Provider<PhoneFormatProvider> phoneFormatProvider, Provider<CodPaymentProvider> codPaymentProvider,
            Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatterProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
        this.clockProvider = clockProvider;
        this.fragmentProvider = fragmentProvider;
        this.phoneFormatProvider = phoneFormatProvider;
        this.codPaymentProvider = codPaymentProvider;
        this.stringsProvider = stringsProvider;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    /**
     * Static counterpart of the constructor; none of the providers is resolved here.
     */
    public static DelayedCheckInPresenterFactory2 create(DelayedCheckInPresenterFactory module, Provider<AppConfigRepository> appConfigProvider,
            Provider<TimeProvider> clockProvider, Provider<DelayedCheckInFragment> fragmentProvider,
            Provider<PhoneFormatProvider> phoneFormatProvider, Provider<CodPaymentProvider> codPaymentProvider,
            Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatterProvider) {
        return new DelayedCheckInPresenterFactory2(module, appConfigProvider, clockProvider, fragmentProvider, phoneFormatProvider,
                codPaymentProvider, stringsProvider, dateFormatterProvider);
    }

    @Override
    public DelayedCheckInPresenter get() {
        // Java evaluates arguments left to right, so the providers are resolved in
        // createPresenter()'s parameter order. If any get() throws, no presenter is built and the
        // providers after it are not called.
        return provideInstance(module, appConfigProvider.get(), clockProvider.get(), fragmentProvider.get(), phoneFormatProvider.get(),
                codPaymentProvider.get(), stringsProvider.get(), dateFormatterProvider.get());
    }

    /**
     * Static so that callers holding ready instances can build the presenter without this factory.
     * Its parameters hold resolved values, not providers.
     */
    public static DelayedCheckInPresenter provideInstance(DelayedCheckInPresenterFactory delayedCheckInPresenterFactory,
            AppConfigRepository appConfigProviderContract, TimeProvider clock,
            DelayedCheckInFragment delayedCheckInFragment, PhoneFormatProvider phoneFormatProviderContract,
            CodPaymentProvider codpaymentProvider, StringResources stringResources, DateFormatter2 dateFormatter2) {
        // checkNotNullFromProvides passes a non-null presenter through and throws
        // NullPointerException when createPresenter() returns null.
        return Preconditions.checkNotNullFromProvides(delayedCheckInPresenterFactory.createPresenter(appConfigProviderContract, clock, delayedCheckInFragment, phoneFormatProviderContract, codpaymentProvider, stringResources, dateFormatter2));
    }

}
