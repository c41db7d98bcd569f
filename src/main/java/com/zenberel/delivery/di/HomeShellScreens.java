/*
 * Registers injectors for the root flow, the orders page, the approved courier's map home and the
 * surge indicator. register first builds memoized providers for the invite dialog trigger, GST
 * warning checker, info popups, migration popup store and notifications checker. Each is created
 * on its first get and then shared. The orders page and map home borrow HomeScreens' flowRouter,
 * and the orders page also reads its static orderSelection, so HomeScreens.register must have run
 * before an orders page is injected.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.brinotra.SurgePricingIndicatorFactory;
import app.brinotra.ResourceStringsFactory;
import app.infopopup.InfoPopupManagerFactory;
import app.infopopup.InfoPopupProvider;
import app.invite.InviteDialogTrigger;
import app.invite.InviteDialogTriggerFactory;
import app.registration.di.RegistrationModule;
import app.soltevan.GstWarningChecker;
import app.soltevan.GstWarningCheckerFactory;
import clock.ServerClock;
import com.zenberel.delivery.navigation.OrdersRootScreenFactory;
import com.zenberel.delivery.navigation.OrdersScreenFactory;
import com.zenberel.delivery.ui.gett.home.GetTaxiHomeFragment;
import com.zenberel.delivery.ui.gett.home.GetTaxiHomePresenterFactory;
import com.zenberel.delivery.ui.gett.home.GetTaxiHomePresenterProvider;
import com.zenberel.delivery.ui.orders.root.OrdersFragment;
import com.zenberel.delivery.ui.orders.root.OrdersPresenterFactory;
import com.zenberel.delivery.ui.root.RootFlowFragment;
import com.zenberel.delivery.ui.root.RootFlowPresenterProvider;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment;
import app.courier.LocationProvider;
import country.CountryStore;
import courier.api.MigrationPopupProvider;
import courier.api.MigrationPopupStorageFactory;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import heatmap.HeatMapProvider;
import navigation.Router;
import notifications.NotificationsChecker;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;

/**
 * The home's shell: the root flow, the approved courier's map home and the orders page that holds the order tabs (their screens are in
 * HomeScreens). What the shell shares (the popups' stores) is made once here; the waiting page is the app's one.
 */
final class HomeShellScreens {

    private HomeShellScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // The application is captured once for the helpers below that need a context.
        Application application = c.getApplication();
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // Memoized providers build their object on the first get and keep it. Anything read at
        // that point, such as the country passed to the info popups, stays fixed for the
        // provider's life.
        Provider<InviteDialogTrigger> inviteDialog = DoubleCheck.provider(() -> new InviteDialogTriggerFactory()
                .create(c.getAppConfigRepository(), application, c.getAuthorizationManager()));
        // The GST checker takes its country from PrefsCountryProvider rather than CountryStore.
        Provider<GstWarningChecker> gstWarningChecker = DoubleCheck.provider(() -> new GstWarningCheckerFactory()
                .create(PrefsCountryProvider.getProvider(), c.getAppConfigRepository(), application,
                        c.getAuthorizationManager(), ServerClock.INSTANCE));
        // The info popups get their A/B testing provider from a new RegistrationModule, plus the
        // country and server clock.
        Provider<InfoPopupProvider> infoPopups = DoubleCheck.provider(() -> new InfoPopupManagerFactory()
                .create(new RegistrationModule().provideAbTestingProvider(), country.get(), ServerClock.INSTANCE, c.getAuthorizationManager()));
        Provider<MigrationPopupProvider> migrationPopup = DoubleCheck.provider(() -> new MigrationPopupStorageFactory()
                .create(c.getAppConfigRepository()));
        // The checker keeps its state in a private preferences file named notifications_checker.
        Provider<NotificationsChecker> notificationsChecker = DoubleCheck.provider(() -> new NotificationsChecker(application,
                application.getSharedPreferences("notifications_checker", Context.MODE_PRIVATE)));

        // The root flow's presenter combines the invite trigger, the GST warning checker, the
        // app's waiting page provider, the courier storage and a new OrdersScreenFactory.
        c.fragment(factories, RootFlowFragment.class, f -> new RootFlowPresenterProvider().providePresenter(f,
                c.getAuthorizationManager(), inviteDialog.get(), c.getCourierDataRepository(),
                new OrdersScreenFactory(), c.getWaitingPageProvider(), c.getCourierStorage(), gstWarningChecker.get(),
                c.getStringResources()));
        // HomeScreens.orderSelection is null until HomeScreens.register has run. The handler is
        // bound to the main looper, so anything the presenter posts through it runs on the UI
        // thread.
        c.fragment(factories, OrdersFragment.class, f -> new OrdersPresenterFactory().createPresenter(
                notificationsChecker.get(), c.getAppConfigRepository(), migrationPopup.get(), country.get(), infoPopups.get(),
                c.getStringResources(), c.getGlobalPushHandler(), c.getCourierDataRepository(), c.getAuthorizationManager(),
                app.auth.tracking.ApprovalStatusTracker.getInstance(), HomeScreens.orderSelection.get(), f, HomeScreens.flowRouter(f),
                new Handler(Looper.getMainLooper()), new OrdersRootScreenFactory(),
                NotificationsListFactory.provideNotificationsList()));
        // The approved courier's home: the map with the work switch and the way to the order tabs
        c.fragment(factories, GetTaxiHomeFragment.class, f -> GetTaxiHomePresenterFactory.createPresenter(
                new GetTaxiHomePresenterProvider(), c.getAuthorizationManager(), new HeatMapProvider(),
                (Router) HomeScreens.flowRouter(f), new LocationProvider(), c.getRegionProvider(), c.getStringResources(),
                c.getCourierStorage(), c.getCourierDataRepository()));
        // The surge indicator that the orders page and the map home hold
        c.bind(factories, SurgePricingIndicatorFragment.class, f -> {
            // The indicator's presenter is made at injection. The strings are handed to the
            // factory as a method reference on the component rather than as a value.
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = ResourceStringsFactory.create(new SurgePricingIndicatorFactory(), c::getStringResources).get();
        });
    }
}
