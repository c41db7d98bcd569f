/*
 * Builds a GetTaxiHomePresenter for Dagger by passing eight dependencies, each pulled from its own
 * Provider, to the createPresenter method of a GetTaxiHomePresenterProvider instance. create only
 * stores the providers, and nothing is resolved until get is called. get resolves every provider
 * on each call and hands the results to the static createPresenter, which can also be called
 * directly with ready instances. No result is cached here, so whether each get returns a new
 * presenter depends on presenterProvider.
 */
package com.zenberel.delivery.ui.gett.home;

import courier.CourierRepository;

import app.courier.LocationProvider;

import app.factory.OrderListState;

import app.region.RegionProvider;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.Router;

import heatmap.HeatMapProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class GetTaxiHomePresenterFactory implements Factory<GetTaxiHomePresenter>
{
    /**
     * Held as an instance rather than a Provider because its own method is what builds the
     * presenter.
     */
    private final GetTaxiHomePresenterProvider presenterProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;
    private final Provider<HeatMapProvider> heatMapProviderProvider;
    private final Provider<Router> routerProvider;
    private final Provider<LocationProvider> locationProviderProvider;
    private final Provider<RegionProvider> regionProviderProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<CourierRepository> courierRepositoryProvider;
    private final Provider<OrderListState> orderListStateProvider;

    public GetTaxiHomePresenterFactory(GetTaxiHomePresenterProvider presenterProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<HeatMapProvider> heatMapProviderProvider, Provider<Router> routerProvider, Provider<LocationProvider> locationProviderProvider, Provider<RegionProvider> regionProviderProvider, Provider<StringResources> stringsProvider, Provider<CourierRepository> courierRepositoryProvider, Provider<OrderListState> orderListStateProvider)
    {
        // Only stores the providers and calls none of them, so building the factory resolves no
        // dependency.
        this.presenterProvider = presenterProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.heatMapProviderProvider = heatMapProviderProvider;
        this.routerProvider = routerProvider;
        this.locationProviderProvider = locationProviderProvider;
        this.regionProviderProvider = regionProviderProvider;
        this.stringsProvider = stringsProvider;
        this.courierRepositoryProvider = courierRepositoryProvider;
        this.orderListStateProvider = orderListStateProvider;
    }

    /**
     * Static entry point equal to the constructor; arguments must come in the same order as the
     * fields they fill.
     */
    public static GetTaxiHomePresenterFactory create(GetTaxiHomePresenterProvider presenterProvider, Provider<AuthorizationManager> authorizationManagerProvider,
                                                     Provider<HeatMapProvider> heatMapProviderProvider, Provider<Router> routerProvider,
                                                     Provider<LocationProvider> locationProviderProvider, Provider<RegionProvider> regionProviderProvider, Provider<StringResources> stringsProvider, Provider<CourierRepository> courierRepositoryProvider, Provider<OrderListState> orderListStateProvider)
    {
        return new GetTaxiHomePresenterFactory(presenterProvider, authorizationManagerProvider,
                heatMapProviderProvider, routerProvider, locationProviderProvider, regionProviderProvider, stringsProvider, courierRepositoryProvider, orderListStateProvider);
    }

    public static GetTaxiHomePresenter createPresenter(GetTaxiHomePresenterProvider presenterProvider, AuthorizationManager authorizationManager, HeatMapProvider heatMapProvider,
                                                       Router router, LocationProvider locationProvider, RegionProvider regionProvider, StringResources strings, CourierRepository courierRepository, OrderListState orderListState)
    {
        // A null return from presenterProvider.createPresenter becomes a NullPointerException here
        // instead of reaching the injection site.
        return Preconditions.checkNotNullFromProvides(presenterProvider.createPresenter(authorizationManager, heatMapProvider, router, locationProvider, regionProvider, strings, courierRepository, orderListState));
    }

    @Override
    public GetTaxiHomePresenter get()
    {
        // Each Provider.get runs once per call, in argument order, before the presenter is built.
        return createPresenter(presenterProvider, authorizationManagerProvider.get(), heatMapProviderProvider.get(),
                routerProvider.get(), locationProviderProvider.get(), regionProviderProvider.get(), stringsProvider.get(), courierRepositoryProvider.get(), orderListStateProvider.get());
    }
}
