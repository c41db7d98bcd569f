package app.waitingpage2;

import app.waitingpage.WaitingPageProvider;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.a_2;

/**
 * Dagger factory for WaitingPageService. The module's createPresenter builds the service from an
 * AuthorizationManager and a WaitingPageProvider.
 */
public final class WaitingPageServiceFactory implements Factory<WaitingPageService> {
    private final WaitingPagePresenterFactory module;

    private final a_2<AuthorizationManager> authorizationManagerProvider;

    private final a_2<WaitingPageProvider> waitingPageProviderProvider;

    public WaitingPageServiceFactory(
            WaitingPagePresenterFactory module,
            a_2<AuthorizationManager> authorizationManagerProvider,
            a_2<WaitingPageProvider> waitingPageProviderProvider) {
        this.module = module;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.waitingPageProviderProvider = waitingPageProviderProvider;
    }

    public static WaitingPageServiceFactory create(
            WaitingPagePresenterFactory module,
            a_2<AuthorizationManager> authorizationManagerProvider,
            a_2<WaitingPageProvider> waitingPageProviderProvider) {
        return new WaitingPageServiceFactory(module, authorizationManagerProvider, waitingPageProviderProvider);
    }

    /**
     * Static path that lets callers pass the dependencies directly, without holding providers or a
     * factory instance.
     */
    public static WaitingPageService provideWaitingPageService(
            WaitingPagePresenterFactory waitingPagePresenterFactory,
            AuthorizationManager authorizationManager,
            WaitingPageProvider waitingPageProvider) {
        return Preconditions.e(waitingPagePresenterFactory.createPresenter(authorizationManager, waitingPageProvider));
    }

    @Override
    public WaitingPageService get() {
        // Both providers are resolved on every get(), in argument order, before createPresenter
        // runs.
        return provideWaitingPageService(module, authorizationManagerProvider.get(), waitingPageProviderProvider.get());
    }
}
