/*
 * Dagger factory that builds the agreement presenter by handing an AuthorizationManager and a
 * Router to a presenter-creating module object. get() resolves both providers and delegates to the
 * static provide method. provide can also be called directly, without a factory instance, when
 * both dependencies are already at hand.
 */
package com.zenberel.delivery.ui.profile.gst.agreement;

import com.zenberel.delivery.model.AuthorizationManager;

import javax.inject.Provider;

import navigation.Router;

public final class GoodsAndServicesTaxPresenterFactory implements dagger.internal.Factory<GoodsAndServicesTaxPresenter> {
    private final GoodsAndServicesTaxPresenterProvider presenterProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<Router> routerProvider;

    public GoodsAndServicesTaxPresenterFactory(GoodsAndServicesTaxPresenterProvider presenterProvider,
            Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> routerProvider) {
        this.presenterProvider = presenterProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public GoodsAndServicesTaxPresenter get() {
        // Both providers are resolved on every call, and createPresenter runs again each time.
        return provide(presenterProvider, authorizationManagerProvider.get(), routerProvider.get());
    }

    public static GoodsAndServicesTaxPresenterFactory create(GoodsAndServicesTaxPresenterProvider presenterProvider,
            Provider<AuthorizationManager> authorizationManagerProvider, Provider<Router> routerProvider) {
        return new GoodsAndServicesTaxPresenterFactory(presenterProvider, authorizationManagerProvider, routerProvider);
    }

    public static GoodsAndServicesTaxPresenter provide(GoodsAndServicesTaxPresenterProvider presenterProvider,
            AuthorizationManager authorizationManager, Router router) {
        // A null result from createPresenter throws a NullPointerException here instead of
        // reaching the injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(presenterProvider.createPresenter(authorizationManager, router));
    }
}
