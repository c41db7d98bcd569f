/*
 * Builds AuthorizationFlowPresenter on demand by handing resolved dependencies to the module's
 * createPresenter. The constructor only stores the module and six providers, and nothing is
 * resolved until get(). get() calls each provider once, in declaration order, and passes the
 * values through the static createPresenter. That static method can also be called directly with
 * values already in hand. A null from the module is rejected, so every get() either returns a
 * presenter or throws.
 */
package com.zenberel.delivery.ui.authorization;

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import app.registration.di.AbTestingProvider;

import app.push.otp.OneTimePasswordPushHandler;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthorizationFlowPresenter_Factory implements Factory<AuthorizationFlowPresenter> {
    /**
     * Does the actual construction; this class only gathers its arguments.
     */
    private final AuthorizationFlowPresenterFactory module;
    private final Provider<AuthorizationFlowFragment> fragmentProvider;
    private final Provider<RegistrationFormRepository> registrationFormProvider;
    private final Provider<AbTestingProvider> abTestingProviderProvider;
    private final Provider<GlobalPushHandlerContract> pushHandlerProvider;
    private final Provider<OneTimePasswordPushHandler> oneTimePasswordProviderProvider;
    /**
     * Its resolved value is passed as the screenFactoryContract argument.
     */
    private final Provider<AuthorizationRequests> screenFactoryContractProvider;

    public AuthorizationFlowPresenter_Factory(AuthorizationFlowPresenterFactory module, Provider<AuthorizationFlowFragment> fragmentProvider, Provider<RegistrationFormRepository> registrationFormProvider, Provider<AbTestingProvider> abTestingProviderProvider, Provider<GlobalPushHandlerContract> pushHandlerProvider, Provider<OneTimePasswordPushHandler> oneTimePasswordProviderProvider, Provider<AuthorizationRequests> screenFactoryContractProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.registrationFormProvider = registrationFormProvider;
        this.abTestingProviderProvider = abTestingProviderProvider;
        this.pushHandlerProvider = pushHandlerProvider;
        this.oneTimePasswordProviderProvider = oneTimePasswordProviderProvider;
        this.screenFactoryContractProvider = screenFactoryContractProvider;
    }

    public static AuthorizationFlowPresenter createPresenter(AuthorizationFlowPresenterFactory module, AuthorizationFlowFragment fragment, RegistrationFormRepository registrationForm, AbTestingProvider abTestingProvider, GlobalPushHandlerContract pushHandler, OneTimePasswordPushHandler oneTimePasswordProvider, AuthorizationRequests screenFactoryContract) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null,
        // instead of passing null on.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, registrationForm, abTestingProvider, pushHandler, oneTimePasswordProvider, screenFactoryContract));
    }

    /**
     * Static entry point equivalent to the constructor; arguments are stored by position, so their
     * order must match the fields.
     */
    public static AuthorizationFlowPresenter_Factory create(AuthorizationFlowPresenterFactory module, Provider<AuthorizationFlowFragment> fragmentProvider, Provider<RegistrationFormRepository> registrationFormProvider, Provider<AbTestingProvider> abTestingProviderProvider, Provider<GlobalPushHandlerContract> pushHandlerProvider, Provider<OneTimePasswordPushHandler> oneTimePasswordProviderProvider, Provider<AuthorizationRequests> screenFactoryContractProvider) {
        return new AuthorizationFlowPresenter_Factory(module, fragmentProvider, registrationFormProvider, abTestingProviderProvider, pushHandlerProvider, oneTimePasswordProviderProvider, screenFactoryContractProvider);
    }

    @Override
    public AuthorizationFlowPresenter get() {
        // Each call asks every provider again, so whether dependency instances are reused depends
        // on the providers, not on this class; the module decides whether the presenter itself is
        // new.
        return createPresenter(module, fragmentProvider.get(), registrationFormProvider.get(), abTestingProviderProvider.get(), pushHandlerProvider.get(), oneTimePasswordProviderProvider.get(), screenFactoryContractProvider.get());
    }
}
