/*
 * Builds a ManualCodeCheckInPresenter for Dagger from a module and eight providers. get() resolves
 * each provider once, in the order createPresenter() expects, and passes the values through
 * proxyProvide(). proxyProvide() calls the module and rejects a null result. Nothing is cached, so
 * every get() asks each provider again and calls the module again. Because proxyProvide() is
 * static, code holding ready instances can reach the same construction path without providers.
 */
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

public final class ManualCodeCheckInPresenterFactory2 implements Factory<ManualCodeCheckInPresenter> {
    /**
     * Held directly, not through a Provider, so one module instance serves every get().
     */
    private final ManualCodeCheckInPresenterFactory module;
    private final Provider<TimeProvider> clockProvider;
    private final Provider<ManualCodeCheckInFragment> fragmentProvider;
    /**
     * Holds the SmsDispatcher. It goes to the presenter as checkInProvider, the third dependency.
     */
    private final Provider<SmsDispatcher> checkInProviderProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<DateFormatter2> dateFormatterProvider;
    private final Provider<PhoneFormatProvider> phoneFormatProviderProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    private final Provider<OrderProviderContract> orderProviderProvider;

    /**
     * The providers map in order onto the fields below. They are only stored,
     * and none is called until get().
     */
    public ManualCodeCheckInPresenterFactory2(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            Provider<TimeProvider> clockProvider, Provider<ManualCodeCheckInFragment> fragmentProvider, Provider<SmsDispatcher> checkInProviderProvider, Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> phoneFormatProviderProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<OrderProviderContract> orderProviderProvider) {
        // The constructor's first argument lands here. get() dereferences it through
        // proxyProvide(), so a null module fails on the first get(), not here.
        this.module = manualCodeCheckInPresenterFactory;
        this.clockProvider = clockProvider;
        this.fragmentProvider = fragmentProvider;
        this.checkInProviderProvider = checkInProviderProvider;
        this.stringsProvider = stringsProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.phoneFormatProviderProvider = phoneFormatProviderProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.orderProviderProvider = orderProviderProvider;
    }

    /**
     * Static counterpart of the constructor; it stores the providers and resolves none of them.
     */
    public static ManualCodeCheckInPresenterFactory2 create(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            Provider<TimeProvider> clockProvider, Provider<ManualCodeCheckInFragment> fragmentProvider, Provider<SmsDispatcher> checkInProviderProvider, Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> phoneFormatProviderProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<OrderProviderContract> orderProviderProvider) {
        return new ManualCodeCheckInPresenterFactory2(manualCodeCheckInPresenterFactory, clockProvider, fragmentProvider, checkInProviderProvider, stringsProvider, dateFormatterProvider, phoneFormatProviderProvider, authorizationManagerProvider, orderProviderProvider);
    }

    /**
     * Static construction path. The module's createPresenter() receives the values in this order,
     * with the SmsDispatcher third, and its result goes through the null check.
     */
    public static ManualCodeCheckInPresenter proxyProvide(ManualCodeCheckInPresenterFactory manualCodeCheckInPresenterFactory,
            TimeProvider clock, ManualCodeCheckInFragment manualCodeCheckInFragment,
            SmsDispatcher smsDispatcher, StringResources stringResources, DateFormatter2 dateFormatter2,
            PhoneFormatProvider phoneFormatProvider, AuthorizationManager authorizationManager,
            OrderProviderContract orderProviderContract) {
        // checkNotNullFromProvides throws NullPointerException if createPresenter() returns null,
        // so get() never returns null.
        return Preconditions.checkNotNullFromProvides(manualCodeCheckInPresenterFactory.createPresenter(clock, manualCodeCheckInFragment, smsDispatcher, stringResources, dateFormatter2, phoneFormatProvider, authorizationManager, orderProviderContract));
    }

    /**
     * Each call resolves all eight providers left to right and then constructs. If a provider's
     * get() throws, the providers after it are not called and no presenter is built.
     */
    @Override
    public ManualCodeCheckInPresenter get() {
        // The module is passed as is; only the providers are resolved at this point.
        return proxyProvide(this.module, this.clockProvider.get(), this.fragmentProvider.get(), this.checkInProviderProvider.get(), this.stringsProvider.get(), this.dateFormatterProvider.get(), this.phoneFormatProviderProvider.get(), this.authorizationManagerProvider.get(), this.orderProviderProvider.get());
    }
}
