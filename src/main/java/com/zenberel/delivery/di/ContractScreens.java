package com.zenberel.delivery.di;

import app.network.ApiBuilder;
import app.network.RetrofitApiProvider;
import app.resources.ResourceProviderFactory;
import com.zenberel.delivery.ui.contract.details.ContractDetailsPresenter;
import com.zenberel.delivery.ui.contract.details.ContractDetailsPresenterDependenciesFactory;
import com.zenberel.delivery.ui.contract.details.ContractItemsBuilder;
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment;
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragmentInjector;
import com.zenberel.delivery.ui.contract.details.RouteDetailsModule;
import com.zenberel.delivery.ui.contract.selvira.SelviRaFragment;
import com.zenberel.delivery.ui.contract.selvira.SelviRaPresenterFactory;
import com.zenberel.delivery.ui.contract.selvira.SelviRaPresenterFactory2;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import country.CountryStore;
import currency.CurrencyFormatterFactory;
import html.HtmlFormatter;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import selvira.SelviRaFactory;
import templates.ApiTemplateFormatter;

/**
 * The contract's screens (job 19): the route page of the home's tabs, and the orders a courier may take into the
 * contract's route by hand.
 */
final class ContractScreens {

    private ContractScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        ApiBuilder api = RetrofitApiProvider.getInstance();
        RouteDetailsModule route = new RouteDetailsModule();
        c.bind(factories, RouteDetailsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            CurrencyFormatUtils currency = new CurrencyFormatterFactory(CountryStore.requireInstance().getCountry()).create();
            ContractItemsBuilder items = ContractDetailsPresenterDependenciesFactory.provideRouteDetailsPresenter(route,
                    c.getAppConfigRepository(), currency, c.getStringResources(), c.getDateFormatter(),
                    new ApiTemplateFormatter(currency, c.getDateFormatter(), HtmlFormatter.INSTANCE),
                    ResourceProviderFactory.INSTANCE.createResourceProvider(c.getApplication()));
            RouteDetailsFragmentInjector.injectPresenter(f, items);
            f.presenter = new ContractDetailsPresenter(c.getContractRepository(), items, c.getOnboardingProvider(),
                    c.getStringResources());
        });
        c.bind(factories, SelviRaFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = SelviRaPresenterFactory2.providePresenter(new SelviRaPresenterFactory(),
                    new SelviRaFactory().create(api, c.getContractRepository()), c.getStringResources());
        });
    }
}
