/*
 * Dagger factory that produces an InfoPopupProvider by passing an AbTestingProvider, a Country, a
 * TimeProvider and an AuthorizationManager to InfoPopupManagerFactory.create. The static create
 * only stores the module and the four providers; values are fetched from each provider when get
 * runs, then routed through the static provide, which rejects a null result. Nothing is cached, so
 * every get leads to a new module.create call using the current provider values.
 */
package app.infopopup;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.registration.di.AbTestingProvider;

import ru.mibetec.base.model.country.Country;

import clock.TimeProvider;

import javax.inject.Provider;
public final class InfoPopupProviderFactory implements Factory<InfoPopupProvider> {
    /**
     * Module whose create method performs the construction; this factory only supplies its four
     * arguments.
     */
    private final InfoPopupManagerFactory module;

    private final Provider<AbTestingProvider> abTestingProviderProvider;

    private final Provider<Country> countryProvider;

    private final Provider<TimeProvider> clockProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    public InfoPopupProviderFactory(
            InfoPopupManagerFactory module,
            Provider<AbTestingProvider> abTestingProviderProvider,
            Provider<Country> countryProvider,
            Provider<TimeProvider> clockProvider,
            Provider<AuthorizationManager> authorizationManagerProvider) {
        this.module = module;
        this.abTestingProviderProvider = abTestingProviderProvider;
        this.countryProvider = countryProvider;
        this.clockProvider = clockProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    public static InfoPopupProviderFactory create(
            InfoPopupManagerFactory module,
            Provider<AbTestingProvider> abTestingProviderProvider,
            Provider<Country> countryProvider,
            Provider<TimeProvider> clockProvider,
            Provider<AuthorizationManager> authorizationManagerProvider) {
        return new InfoPopupProviderFactory(
                module,
                abTestingProviderProvider,
                countryProvider,
                clockProvider,
                authorizationManagerProvider
        );
    }

    public static InfoPopupProvider provide(InfoPopupManagerFactory module,
                                       AbTestingProvider abTestingProvider,
                                       Country country,
                                       TimeProvider clock,
                                       AuthorizationManager authorizationManager) {
        // Throws instead of returning null, so a module that yields null fails at injection time
        // rather than at first use of the provider.
        return Preconditions.checkNotNullFromProvides(
                module.create(
                        abTestingProvider,
                        country,
                        clock,
                        authorizationManager
                )
        );
    }

    @Override
    public InfoPopupProvider get() {
        // Arguments are resolved in provide's parameter order: ab-testing provider, country,
        // clock, then authorization manager.
        return provide(
                module,
                abTestingProviderProvider.get(),
                countryProvider.get(),
                clockProvider.get(),
                authorizationManagerProvider.get()
        );
    }
}
