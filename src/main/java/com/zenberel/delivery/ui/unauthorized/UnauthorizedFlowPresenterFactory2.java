package com.zenberel.delivery.ui.unauthorized;

import app.core2.LifecycleCallbacks;
import courier.CourierRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory that builds an UnauthorizedFlowPresenter by passing the providers' current values
 * to UnauthorizedFlowPresenterFactory.createPresenter.
 */
public final class UnauthorizedFlowPresenterFactory2 implements Factory<UnauthorizedFlowPresenter> {
    private final UnauthorizedFlowPresenterFactory factory;
    private final Provider<UnauthorizedFlowFragment> fragmentProvider;
    private final Provider<CourierRepository> sessionProvider;
    private final Provider<CountryStore> countryProvider;
    private final Provider<UnauthorizedFlowDependencies> dependenciesProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<LifecycleCallbacks> featureProvider;

    /**
     * The factory is held as an instance. The other six inputs stay as providers and are resolved
     * only when get() runs.
     */
    public UnauthorizedFlowPresenterFactory2(UnauthorizedFlowPresenterFactory factory, Provider<UnauthorizedFlowFragment> fragmentProvider, Provider<CourierRepository> sessionProvider, Provider<CountryStore> countryProvider, Provider<UnauthorizedFlowDependencies> dependenciesProvider, Provider<StringResources> stringsProvider, Provider<LifecycleCallbacks> featureProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
        this.sessionProvider = sessionProvider;
        this.countryProvider = countryProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.stringsProvider = stringsProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * Static entry point for callers that already hold resolved instances. get() delegates here,
     * so both paths build the presenter the same way.
     */
    public static UnauthorizedFlowPresenter provideUnauthorizedFlowPresenter(UnauthorizedFlowPresenterFactory factory, UnauthorizedFlowFragment fragment, CourierRepository session, CountryStore countryStore, UnauthorizedFlowDependencies dependencies, StringResources strings, LifecycleCallbacks feature) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, session, countryStore, dependencies, strings, feature));
    }

    public static UnauthorizedFlowPresenterFactory2 create(UnauthorizedFlowPresenterFactory factory, Provider<UnauthorizedFlowFragment> fragmentProvider, Provider<CourierRepository> sessionProvider, Provider<CountryStore> countryProvider, Provider<UnauthorizedFlowDependencies> dependenciesProvider, Provider<StringResources> stringsProvider, Provider<LifecycleCallbacks> featureProvider) {
        return new UnauthorizedFlowPresenterFactory2(factory, fragmentProvider, sessionProvider, countryProvider, dependenciesProvider, stringsProvider, featureProvider);
    }

    @Override
    public UnauthorizedFlowPresenter get() {
        // Every call resolves all six providers again and asks the factory for a new presenter.
        // Nothing is cached here.
        return provideUnauthorizedFlowPresenter(factory, fragmentProvider.get(), sessionProvider.get(), countryProvider.get(), dependenciesProvider.get(), stringsProvider.get(), featureProvider.get());
    }
}
