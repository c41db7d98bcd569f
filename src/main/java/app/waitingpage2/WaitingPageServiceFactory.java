/*
 * Supplies WaitingPagePresenter instances to Dagger. get() reads one AuthorizationManager and one
 * WaitingPageProvider from their providers, hands both to the module's createPresenter, and fails
 * if that returns null. The static create and provideWaitingPageService let generated code build
 * the factory, or run the provision step directly without an instance.
 */
package app.waitingpage2;

import app.waitingpage.WaitingPageProvider;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WaitingPagePresenter. The module's createPresenter builds the service from an
 * AuthorizationManager and a WaitingPageProvider.
 */
public final class WaitingPageServiceFactory implements Factory<WaitingPagePresenter> {
    /**
     * Module whose createPresenter does the actual construction, held for the life of this
     * factory.
     */
    private final WaitingPagePresenterFactory module;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<WaitingPageProvider> waitingPageProviderProvider;

    public WaitingPageServiceFactory(
            WaitingPagePresenterFactory module,
            Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<WaitingPageProvider> waitingPageProviderProvider) {
        this.module = module;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.waitingPageProviderProvider = waitingPageProviderProvider;
    }

    public static WaitingPageServiceFactory create(
            WaitingPagePresenterFactory module,
            Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<WaitingPageProvider> waitingPageProviderProvider) {
        return new WaitingPageServiceFactory(module, authorizationManagerProvider, waitingPageProviderProvider);
    }

    /**
     * Preconditions.checkNotNullFromProvides throws a NullPointerException when createPresenter
     * returns null, so callers never receive null from this path.
     */
    public static WaitingPagePresenter provideWaitingPageService(
            WaitingPagePresenterFactory waitingPagePresenterFactory,
            AuthorizationManager authorizationManager,
            WaitingPageProvider waitingPageProvider) {
        return Preconditions.checkNotNullFromProvides(waitingPagePresenterFactory.createPresenter(authorizationManager, waitingPageProvider));
    }

    @Override
    public WaitingPagePresenter get() {
        // Both providers are queried on every call and nothing is cached here, so each get()
        // triggers a fresh createPresenter call.
        return provideWaitingPageService(module, authorizationManagerProvider.get(), waitingPageProviderProvider.get());
    }
}
