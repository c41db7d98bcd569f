/*
 * Registers, in the injector map that DaggerApplicationComponent builds, how four contract screens
 * get their fields. The route page and the manual-assign page go through bind, so each injection
 * sets the fragment's injector and builds its presenter at once. The two add-point pages go
 * through fragment instead, which gives them the dispatching injector and a presenterProvider that
 * builds the presenter only when it is called. All four share the API builder taken when register
 * runs.
 */
package com.zenberel.delivery.di;

import app.network.ApiBuilder;
import app.network.RetrofitApiProvider;
import app.resources.ResourceProviderFactory;
import clock.ServerClock;
import com.zenberel.delivery.navigation.AddContractPointFlowScreenFactory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowPresenterFactory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowPresenter_Factory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointPresenterFactory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointPresenter_Factory;
import com.zenberel.delivery.ui.contract.details.ContractDetailsPresenter;
import com.zenberel.delivery.ui.contract.details.ContractDetailsPresenterDependenciesFactory;
import com.zenberel.delivery.ui.contract.details.ContractItemsBuilder;
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment;
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragmentInjector;
import com.zenberel.delivery.ui.contract.details.RouteDetailsModule;
import com.zenberel.delivery.ui.contract.selvira.ManualAssignFragment;
import com.zenberel.delivery.ui.contract.selvira.ManualAssignPresenterFactory;
import com.zenberel.delivery.ui.contract.selvira.ManualAssignPresenterFactory2;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import daltatro.PhotoUploaderFactory;
import daltatro.ContractPointRepositoryFactory;
import geocoding.GeocodingServiceFactory;
import country.CountryStore;
import currency.CurrencyFormatterFactory;
import html.HtmlFormatter;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import selvira.ManualAssignFactory;
import templates.ApiTemplateFormatter;

/**
 * The contract's screens: the route page of the home's tabs, the orders a courier may take into the
 * contract's route by hand, and adding a point to it (the address, then its photo, in a flow).
 */
final class ContractScreens {

    private ContractScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // Read once here and captured by every lambda below, so later injections reuse this
        // builder rather than asking RetrofitApiProvider again.
        ApiBuilder api = RetrofitApiProvider.getInstance();
        // One module for every route page: each injection passes this same instance to the items
        // builder.
        RouteDetailsModule route = new RouteDetailsModule();
        c.bind(factories, RouteDetailsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Built anew on each injection from the country CountryStore holds at that moment, so
            // registering does not need a stored country yet.
            CurrencyFormatUtils currency = new CurrencyFormatterFactory(CountryStore.requireInstance().getCountry()).create();
            // This one items builder goes both into the fragment and into the presenter below, so
            // both work on the same instance; building a second would give them separate ones.
            ContractItemsBuilder items = ContractDetailsPresenterDependenciesFactory.provideRouteDetailsPresenter(route,
                    c.getAppConfigRepository(), currency, c.getStringResources(), c.getDateFormatter(),
                    new ApiTemplateFormatter(currency, c.getDateFormatter(), HtmlFormatter.INSTANCE),
                    ResourceProviderFactory.INSTANCE.createResourceProvider(c.getApplication()));
            RouteDetailsFragmentInjector.injectPresenter(f, items);
            // Set directly on the fragment during injection, unlike the pages registered through
            // fragment, whose presenters wait for presenterProvider.
            f.presenter = new ContractDetailsPresenter(c.getContractRepository(), items, c.getOnboardingProvider(),
                    c.getStringResources());
        });
        c.bind(factories, ManualAssignFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The assign model is made on each injection over the shared API builder and the
            // component's single contract repository.
            f.presenter = ManualAssignPresenterFactory2.providePresenter(new ManualAssignPresenterFactory(),
                    new ManualAssignFactory().create(api, c.getContractRepository()), c.getStringResources());
        });
        // The presenter gets the fragment itself and a new screen factory; nothing here runs until
        // the fragment calls its presenterProvider.
        c.fragment(factories, AddContractPointFlowFragment.class, f -> AddContractPointFlowPresenter_Factory.provideInstance(
                new AddContractPointFlowPresenterFactory(), f, new AddContractPointFlowScreenFactory(), c.getStringResources()));
        // The photo uploader and the geocoding service are made on each call of presenterProvider,
        // so each presenter gets its own.
        c.fragment(factories, AddContractPointFragment.class, f -> AddContractPointPresenter_Factory.provideInstance(
                new AddContractPointPresenterFactory(), f,
                PhotoUploaderFactory.provideUploader(new ContractPointRepositoryFactory(), api, ServerClock.INSTANCE),
                new GeocodingServiceFactory().create(c.getAppConfigRepository(), api, c.getApplication(), c.getRegionProvider()),
                c.getStringResources()));
    }
}
