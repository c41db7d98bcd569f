package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import selfemployed.SelfEmployedProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds the TaxAppPermissionsPresenter through the module's createPresenter. No instance is kept,
 * so every get() resolves the providers again.
 */
public final class TaxAppPermissionsPresenterFactory implements Factory<TaxAppPermissionsPresenter> {
    private final TaxAppPermissionsPresenterProvider module;
    /**
     * This supplies the SelfEmployedProvider that createPresenter takes as its first argument.
     */
    private final Provider<SelfEmployedProvider> routerProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;

    public TaxAppPermissionsPresenterFactory(TaxAppPermissionsPresenterProvider module, Provider<SelfEmployedProvider> routerProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
        this.stringsProvider = stringsProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    public static TaxAppPermissionsPresenterFactory create(TaxAppPermissionsPresenterProvider module, Provider<SelfEmployedProvider> routerProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
        return new TaxAppPermissionsPresenterFactory(module, routerProvider, stringsProvider, authorizationManagerProvider);
    }

    /**
     * The parameters are already-resolved instances, not providers. Their order must match
     * createPresenter: SelfEmployedProvider, then StringResources, then AuthorizationManager.
     */
    public static TaxAppPermissionsPresenter provideInstance(TaxAppPermissionsPresenterProvider module, SelfEmployedProvider routerProvider, StringResources stringsProvider, AuthorizationManager authorizationManagerProvider) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(routerProvider, stringsProvider, authorizationManagerProvider));
    }

    @Override
    public TaxAppPermissionsPresenter get() {
        // Providers are resolved on each call, in the order createPresenter expects.
        return provideInstance(module, routerProvider.get(), stringsProvider.get(), authorizationManagerProvider.get());
    }
}
