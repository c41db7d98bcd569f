package com.zenberel.delivery.ui.code_checkin.manual;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import clock.TimeProvider;

import phoneformat.PhoneFormatProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;

import sms.SmsDispatcher;

/**
 * Holds one provider per presenter dependency and asks the module for a presenter on every get()
 * call. Nothing is cached at this level.
 */
public final class ManualCodeCheckInPresenterFactory2 implements Factory<ManualCodeCheckInPresenter> {
    private final ManualCodeCheckInPresenterFactory module;
    private final Provider<TimeProvider> interactorProvider;
    private final Provider<ManualCodeCheckInFragment> fragmentProvider;
    /**
     * Holds the SmsDispatcher even though the field is named after the resend timer. It goes to
     * the presenter as the third dependency.
     */
    private final Provider<SmsDispatcher> resendTimerProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<DateFormatter2> dateFormatterProvider;
    private final Provider<PhoneFormatProvider> routerProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    private final Provider<OrderProviderContract> orderProviderProvider;

    /**
     * Here provider through provider8 map in order onto the fields below. They are only stored,
     * and none is called until get().
     */
    public ManualCodeCheckInPresenterFactory2(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            Provider<TimeProvider> provider, Provider<ManualCodeCheckInFragment> provider2, Provider<SmsDispatcher> provider3, Provider<StringResources> provider4, Provider<DateFormatter2> provider5, Provider<PhoneFormatProvider> provider6, Provider<AuthorizationManager> provider7, Provider<OrderProviderContract> provider8) {
        this.module = manualCodeCheckInPresenterFactory;
        this.interactorProvider = provider;
        this.fragmentProvider = provider2;
        this.resendTimerProvider = provider3;
        this.stringsProvider = provider4;
        this.dateFormatterProvider = provider5;
        this.routerProvider = provider6;
        this.authorizationManagerProvider = provider7;
        this.orderProviderProvider = provider8;
    }

    public static ManualCodeCheckInPresenterFactory2 create(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            Provider<TimeProvider> provider, Provider<ManualCodeCheckInFragment> provider2, Provider<SmsDispatcher> provider3, Provider<StringResources> provider4, Provider<DateFormatter2> provider5, Provider<PhoneFormatProvider> provider6, Provider<AuthorizationManager> provider7, Provider<OrderProviderContract> provider8) {
        return new ManualCodeCheckInPresenterFactory2(manualCodeCheckInPresenterFactory, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Does the same construction as get() but takes dependencies that are already resolved.
     * Argument order must match createPresenter exactly.
     */
    public static ManualCodeCheckInPresenter proxyProvide(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            TimeProvider codeCheckInInteractor, ManualCodeCheckInFragment manualCodeCheckInFragment,
            SmsDispatcher smsDispatcher, StringResources stringResources, DateFormatter2 dateFormatter2,
            PhoneFormatProvider checkInRouter, AuthorizationManager authorizationManager,
            OrderProviderContract orderProviderContract) {
        return Preconditions.checkNotNullFromProvides(manualCodeCheckInPresenterFactory.createPresenter(codeCheckInInteractor, manualCodeCheckInFragment, smsDispatcher, stringResources, dateFormatter2, checkInRouter, authorizationManager, orderProviderContract));
    }

    @Override
    public ManualCodeCheckInPresenter get() {
        // Queries every provider on each call, left to right in the order createPresenter expects.
        return proxyProvide(this.module, this.interactorProvider.get(), this.fragmentProvider.get(), this.resendTimerProvider.get(), this.stringsProvider.get(), this.dateFormatterProvider.get(), this.routerProvider.get(), this.authorizationManagerProvider.get(), this.orderProviderProvider.get());
    }
}
