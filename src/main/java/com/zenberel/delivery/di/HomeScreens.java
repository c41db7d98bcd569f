/*
 * Fills the factory map with injectors for the home's order lists, filters, single-tap booking,
 * available orders map, gett tabs, order batch screens and first-order dialog. register first sets
 * up providers that the bindings share. Country, currency and template formatters are built anew
 * on every get, while order version history and order selection are memoized and shared.
 * orderSelection is also published as a static field for HomeShellScreens, so register must run
 * before the orders page is injected. Most bindings set the Android injector first and then build
 * the presenter at injection time from the component's getters.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionPresenterFactory;
import app.orders.filters.OrderFilterRepositoryFactory;
import app.firstorder.FirstOrderDialogFragment;
import app.network.RetrofitApiProvider;
import clock.ServerClock;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.ui.gett.tabs.GetTaxiTabsFragment;
import com.zenberel.delivery.ui.gett.tabs.GetTaxiTabsPresenterFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsFragment;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenterFactory;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenterFactory;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragmentInjector;
import com.zenberel.delivery.ui.orders.OrderSelectionProvider;
import com.zenberel.delivery.ui.orders.OrderSelectionProviderFactory;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersPresenterFactory;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragmentInjector;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersPresenterFactory;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingPresenterFactory;
import booking.SingleTapBookingRepository;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersPresenterProvider;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragmentMembersInjector;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapPresenterFactory;
import com.zenberel.delivery.ui.orders.OrderActionsPresenter;
import heatmap.HeatMapProvider;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersPresenterFactory;
import country.CountryStore;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import distance.DistanceFormatters;
import html.HtmlFormatter;
import java.util.Map;
import javax.inject.Provider;
import navigator.NavigatorSettingsFactory;
import orderversion.OrderVersionHistoryFactory;
import orderversion.OrderVersionHistoryProvider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import templates.ApiTemplateFormatter;
import templates.ApiTemplateFormatter2;
import androidx.fragment.app.Fragment;

/**
 * The home: the order tabs' lists, the gett tabs, order batches and the first order dialog.
 * The shell that holds the tabs (the root flow and the orders page) is in HomeShellScreens.
 */
final class HomeScreens {

    /** The order the home's lists have selected: one for the orders page and its tabs (HomeShellScreens reads it). */
    static Provider<OrderSelectionProvider> orderSelection;

    private HomeScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // The country is read on every get, so each screen sees the country stored at its own
        // injection.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // Each get makes a new formatter, so a screen that calls currency.get() twice, as the
        // filters do, holds two separate instances.
        Provider<CurrencyFormatUtils> currency = () -> new CurrencyFormatUtils(country.get());
        // Each template formatter wraps its own fresh currency formatter, the component's date
        // formatter and the shared HTML formatter.
        Provider<ApiTemplateFormatter2> templates = () -> new ApiTemplateFormatter(currency.get(), c.getDateFormatter(),
                HtmlFormatter.INSTANCE);
        // DoubleCheck memoizes the history. It is created on the first get from the order
        // provider, courier database and server clock, and that one instance then serves both the
        // active orders list and the batch details.
        Provider<OrderVersionHistoryProvider> versions = DoubleCheck.provider(() -> new OrderVersionHistoryFactory()
                .create(c.getOrderProvider(), c.getCourierDatabase(), ServerClock.INSTANCE));
        // This is memoized too and stored in the static field, so the orders page in
        // HomeShellScreens and the available orders list share one selection object. Calling
        // register again replaces the field with a new provider.
        orderSelection = DoubleCheck.provider(() -> new OrderSelectionProviderFactory()
                .createProvider(c.getAppConfigRepository()));

        // The order tabs (their lists and the available orders page)
        c.bind(factories, AvailableOrdersFragment.class, f -> {
            // The Android injector is set before the presenter, so the fragment can inject its own
            // child fragments.
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The presenter is built now, at injection, from the config, courier data, strings,
            // authorization manager and server clock.
            AvailableOrdersFragmentInjector.injectPresenter(f, new AvailableOrdersPresenterFactory().create(
                    c.getAppConfigRepository(), c.getCourierDataRepository(), c.getStringResources(),
                    c.getAuthorizationManager(), ServerClock.INSTANCE));
        });
        c.bind(factories, AvailableOrdersListFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The list's presenter provider also takes the fragment itself. It receives the same
            // memoized selection that the orders page gets.
            f.presenter = new AvailableOrdersPresenterProvider().getPresenter(f, c.getAppConfigRepository(),
                    c.getVehicleProvider(), c.getCourierDataRepository(), country.get(), DistanceFormatters.getLocalFormatter(),
                    c.getRegionProvider(), ServerClock.INSTANCE, c.getDateFormatter(), currency.get(), c.getStringResources(),
                    templates.get(), orderSelection.get());
        });
        // The order filters that the order tabs' filter button opens over the available orders
        c.bind(factories, OrderFiltersSelectionFragment.class, f -> {
            // This formatter and the presenter's on the next line come from two currency.get()
            // calls, so they are separate instances. They share a country unless it changes
            // between the two calls.
            f.currencyFormatter = currency.get();
            // A new filter repository, built over the shared Retrofit provider, is made for each
            // injection.
            f.presenter = new OrderFiltersSelectionPresenterFactory().createPresenter(f, new OrderFilterRepositoryFactory()
                    .create(RetrofitApiProvider.getInstance()), c.getAppConfigRepository(), currency.get(), c.getStringResources());
        });
        // The single-tap booking that the available orders page's button opens in a bottom panel
        c.fragment(factories, SingleTapBookingFragment.class, f -> SingleTapBookingPresenterFactory.provideSingleTapBookingPresenter(
                c.getDateFormatter(), c.getChatLauncher(), c.getStringResources(),
                new SingleTapBookingRepository(RetrofitApiProvider.getInstance())));
        // The available orders' map, with the order actions that its marker's take button starts
        Provider<OrderActionsPresenter> orderActions = DoubleCheck.provider(() -> ApplicationModule.INSTANCE.provideOrdersPresenter(
                RetrofitApiProvider.getInstance(), c.getAppConfigRepository(), c.getOrderProvider(), c.getCourierDataRepository(),
                c.getAuthorizationManager(), country.get(), c.getChatLauncher(), ApplicationModule.INSTANCE.getAutoClickerDetector()));
        // Every available orders map receives the one memoized OrderActionsPresenter. It is
        // created on the first map's injection, with the country current at that moment.
        c.bind(factories, AvailableOrdersMapFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The currency formatter and the order actions presenter are set through the members
            // injector before the presenter is built.
            AvailableOrdersMapFragmentMembersInjector.injectCurrencyFormatUtils(f, currency.get());
            AvailableOrdersMapFragmentMembersInjector.injectOrderExecutionManager(f, orderActions.get());
            // Each map gets a new heat map provider, unlike the order actions, which are shared.
            f.presenter = new AvailableOrdersMapPresenterFactory().createPresenter(f, c.getCourierDataRepository(),
                    c.getOrderProvider(), c.getOrderBatchRepository(), c.getRegionProvider(), c.getStringResources(),
                    new HeatMapProvider());
        });
        c.bind(factories, ActiveOrdersListFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The active list's presenter uses the memoized version history and a fresh template
            // and currency formatter.
            f.presenter = new ActiveOrdersPresenterFactory().createPresenter(c.getCourierDataRepository(), versions.get(),
                    c.getAppConfigRepository(), c.getVehicleProvider(), country.get(), DistanceFormatters.getLocalFormatter(),
                    c.getRegionProvider(), ServerClock.INSTANCE, c.getDateFormatter(), currency.get(), c.getStringResources(),
                    templates.get());
        });
        c.bind(factories, CompletedOrdersListFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Completed orders take the order provider itself rather than the version history.
            f.presenter = new CompletedOrdersPresenterFactory().create(c.getCourierDataRepository(), c.getOrderProvider(),
                    c.getAppConfigRepository(), country.get(), templates.get(), currency.get(),
                    DistanceFormatters.getLocalFormatter(), c.getDateFormatter(), ServerClock.INSTANCE, c.getStringResources(),
                    c.getAuthorizationManager());
        });
        // The tabs' presenter takes flowRouter(f), so the fragment must already be nested under a
        // BaseMoxyFlowFragment when this lambda runs.
        c.fragment(factories, GetTaxiTabsFragment.class, f -> new GetTaxiTabsPresenterFactory().create(
                c.getAuthorizationManager(), flowRouter(f), c.getCourierDataRepository(), c.getStringResources()));

        // Order batches: the details, their map and the abandon screen
        c.bind(factories, OrderBatchDetailsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // One factory instance supplies both the clipboard for this fragment and the presenter
            // that uses it.
            OrderBatchDetailsPresenterFactory module = new OrderBatchDetailsPresenterFactory();
            f.presenter = module.createPresenter(f, c.getOrderBatchRepository(), c.getCourierDataRepository(),
                    versions.get(), c.getAppConfigRepository(), module.provideClipboard(f), c.getRegionProvider(),
                    c.getDateFormatter(), currency.get(), c.getStringResources(), templates.get(), ServerClock.INSTANCE);
        });
        c.bind(factories, OrderBatchDetailsMapFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The map's fields are set one by one: the config repository as location, the region
            // provider as helper, and navigator settings built for the current country as router.
            OrderBatchDetailsMapFragmentInjector.injectLocation(f, c.getAppConfigRepository());
            OrderBatchDetailsMapFragmentInjector.injectHelper(f, c.getRegionProvider());
            OrderBatchDetailsMapFragmentInjector.injectRouter(f, new NavigatorSettingsFactory().createSettings(country.get()));
            // This is fully qualified because the map package has its own
            // OrderBatchDetailsPresenterFactory, separate from the details screen's imported one.
            f.presenter = new com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsPresenterFactory()
                    .createPresenter(f, c.getOrderBatchRepository(), c.getStringResources());
        });
        c.bind(factories, AbandonOrderBatchFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The abandon screen's presenter needs only the batch repository, a currency formatter
            // and the strings.
            f.presenter = new AbandonOrderBatchPresenterFactory().createPresenter(f, c.getOrderBatchRepository(),
                    currency.get(), c.getStringResources());
        });

        // The first order's dialog
        c.bind(factories, FirstOrderDialogFragment.class, f -> f.androidInjector = c.getAndroidInjector());
    }

    /** The router of the flow that holds the screen. */
    static Router flowRouter(Fragment fragment) {
        // The walk climbs from the direct parent and stops at the first BaseMoxyFlowFragment or
        // when no parent is left. For example, a tab list whose parent is a page whose parent is a
        // flow stops at the flow after two steps.
        Fragment parent = fragment.getParentFragment();
        while (parent != null && !(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The caller must be nested under a flow. HomeShellScreens uses this package-visible
        // method too, for the orders page and the map home.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
