/*
 * Supplies UnauthorizedFlowPresenter instances through Dagger's Factory interface. It holds an
 * UnauthorizedFlowPresenterFactory plus one Provider per remaining dependency. Each get() call
 * resolves every provider and passes the values, with the factory, to the static
 * provideUnauthorizedFlowPresenter. That method calls factory.createPresenter and rejects a null
 * result through Preconditions. create() only wraps the constructor, so a caller can build this
 * object once and call get() as often as it needs.
 */
package com.zenberel.delivery.ui.unauthorized;

import app.core2.LifecycleCallbacks;
import courier.CourierRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

public final class UnauthorizedFlowPresenterFactory2 implements Factory<UnauthorizedFlowPresenter> {
    /**
     * Held directly rather than behind a Provider, so the same UnauthorizedFlowPresenterFactory
     * builds every presenter this object returns.
     */
    private final UnauthorizedFlowPresenterFactory factory;
    private final Provider<UnauthorizedFlowFragment> fragmentProvider;
    private final Provider<CourierRepository> courierProviderProvider;
    private final Provider<CountryStore> countryProvider;
    private final Provider<UnauthorizedFlowDependencies> dependenciesProvider;
    private final Provider<StringResources> stringsProvider;
    /**
     * Despite its name, this field supplies LifecycleCallbacks, which createPresenter receives as
     * its last argument.
     */
    private final Provider<LifecycleCallbacks> dependenciesScopeHandlerProvider;

    public UnauthorizedFlowPresenterFactory2(UnauthorizedFlowPresenterFactory factory, Provider<UnauthorizedFlowFragment> fragmentProvider, Provider<CourierRepository> courierProviderProvider, Provider<CountryStore> countryProvider, Provider<UnauthorizedFlowDependencies> dependenciesProvider, Provider<StringResources> stringsProvider, Provider<LifecycleCallbacks> dependenciesScopeHandlerProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
        this.courierProviderProvider = courierProviderProvider;
        this.countryProvider = countryProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.stringsProvider = stringsProvider;
        this.dependenciesScopeHandlerProvider = dependenciesScopeHandlerProvider;
    }

    /**
     * Can be called without an instance when the caller already holds resolved values. The
     * argument order matches createPresenter, with the fragment first and the LifecycleCallbacks
     * last.
     */
    public static UnauthorizedFlowPresenter provideUnauthorizedFlowPresenter(UnauthorizedFlowPresenterFactory factory, UnauthorizedFlowFragment fragment, CourierRepository courierProvider, CountryStore countryStore, UnauthorizedFlowDependencies dependencies, StringResources strings, LifecycleCallbacks dependenciesScopeHandler) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, courierProvider, countryStore, dependencies, strings, dependenciesScopeHandler));
    }

    public static UnauthorizedFlowPresenterFactory2 create(UnauthorizedFlowPresenterFactory factory, Provider<UnauthorizedFlowFragment> fragmentProvider, Provider<CourierRepository> courierProviderProvider, Provider<CountryStore> countryProvider, Provider<UnauthorizedFlowDependencies> dependenciesProvider, Provider<StringResources> stringsProvider, Provider<LifecycleCallbacks> dependenciesScopeHandlerProvider) {
        return new UnauthorizedFlowPresenterFactory2(factory, fragmentProvider, courierProviderProvider, countryProvider, dependenciesProvider, stringsProvider, dependenciesScopeHandlerProvider);
    }

    @Override
    public UnauthorizedFlowPresenter get() {
        // Providers are resolved again on every call and in argument order. Whether two presenters
        // share a value depends on each provider's scope, not on this class.
        return provideUnauthorizedFlowPresenter(factory, fragmentProvider.get(), courierProviderProvider.get(), countryProvider.get(), dependenciesProvider.get(), stringsProvider.get(), dependenciesScopeHandlerProvider.get());
    }
}
