/*
 * Builds TaxAppPermissionsPresenter instances for the dependency injection graph. It resolves a
 * self-employed provider, string resources and an authorization manager from their providers and
 * hands them to the module's createPresenter. The static create and provideInstance let callers
 * build the factory or the presenter without holding a factory instance.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import selfemployed.SelfEmployedProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class TaxAppPermissionsPresenterFactory implements Factory<TaxAppPermissionsPresenter> {
    /**
     * Held directly rather than through a Provider, because the presenter is always built by
     * calling this module instance.
     */
    private final TaxAppPermissionsPresenterProvider module;
    private final Provider<SelfEmployedProvider> selfEmployedProviderProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;

    public TaxAppPermissionsPresenterFactory(TaxAppPermissionsPresenterProvider module, Provider<SelfEmployedProvider> selfEmployedProviderProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        this.module = module;
        this.selfEmployedProviderProvider = selfEmployedProviderProvider;
        this.stringsProvider = stringsProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    public static TaxAppPermissionsPresenterFactory create(TaxAppPermissionsPresenterProvider module, Provider<SelfEmployedProvider> selfEmployedProviderProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        return new TaxAppPermissionsPresenterFactory(module, selfEmployedProviderProvider, stringsProvider, authorizationManagerProvider);
    }

    public static TaxAppPermissionsPresenter provideInstance(TaxAppPermissionsPresenterProvider module, SelfEmployedProvider selfEmployedProvider, StringResources strings, AuthorizationManager authorizationManager) {
        // A null presenter from the module makes checkNotNullFromProvides throw a
        // NullPointerException rather than return null.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(selfEmployedProvider, strings, authorizationManager));
    }

    @Override
    public TaxAppPermissionsPresenter get() {
        // All three providers are resolved again on every call, in constructor order, and the
        // module is asked for a new presenter each time. No instance is cached in this factory.
        return provideInstance(module, selfEmployedProviderProvider.get(), stringsProvider.get(), authorizationManagerProvider.get());
    }
}
