/*
 * Registers injectors for seven self-employment fragments in the shared factory map. Each injector
 * is a lambda that builds that fragment's presenter when Android injects it. The subsidy
 * repository and the self-employment provider are memoized providers created here. Their objects
 * are built on first request and then shared by every screen below, and the subsidy provider is
 * also stored on the component. flowRouter gives the completion screen the router of the flow that
 * encloses it.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import android.content.Context;
import androidx.fragment.app.Fragment;
import app.network.RetrofitApiProvider;
import app.subsidies.SubsidiesApi;
import clock.ServerClock;
import com.google.gson.GsonBuilder;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import com.zenberel.delivery.navigation.SelfEmployedNavigator;
import com.zenberel.delivery.navigation.SelfEmployedScreenFactory;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompletePresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesPresenterProvider;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsPresenterProvider;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationPresenterFactory;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import governmentsubsidy.GovernmentSubsidyRepository;
import country.CountryStore;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import selfemployed.SelfEmployedFactory;
import selfemployed.SelfEmployedProvider;
import selfemployed.SelfEmployedRepositoryImpl;

/**
 * The self-employment screens: the flow in SelfEmployedActivity, the registration's steps and the screen of a
 * registered courier. The courier's self-employment and subsidies are made once here.
 */
final class SelfEmployedScreens {

    /**
     * Holds only static code, so the constructor is private.
     */
    private SelfEmployedScreens() {
    }

    /**
     * Nothing is built during this call except the two memoized providers. Every dependency is
     * fetched inside the lambdas, so the component's getters run at injection time, once per
     * injected fragment.
     */
    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // DoubleCheck builds the repository on the first get() and returns that same object on
        // every later call. Assigning it to c.subsidies lets code outside this method reach that
        // instance. It is handed the private preferences file named by
        // SelfEmployedRepositoryImpl.PREFERENCES_NAME.
        Provider<GovernmentSubsidyRepository> subsidies = c.subsidies = DoubleCheck.provider(() -> new GovernmentSubsidyRepository(
                RetrofitApiProvider.getInstance().createApi(SubsidiesApi.class, ApiType.NEW_2_x, new GsonBuilder(),
                        "SubsidiesApi"), c.getCountryDatabase(),
                ServerClock.INSTANCE, application.getSharedPreferences(SelfEmployedRepositoryImpl.PREFERENCES_NAME,
                        Context.MODE_PRIVATE)));
        // Also memoized. Its first get() forces subsidies.get(), so both objects are built
        // together the first time any screen that needs them is injected.
        Provider<SelfEmployedProvider> selfEmployed = DoubleCheck.provider(() -> new SelfEmployedFactory()
                .create(RetrofitApiProvider.getInstance(), subsidies.get(), c.getAuthorizationManager()));

        // The flow screen uses neither shared provider, and each injection gets a new navigator.
        c.fragment(factories, SelfEmployedFlowFragment.class, f -> new SelfEmployedFlowPresenterFactory()
                .buildPresenter(f, c.getAuthorizationManager(), new SelfEmployedNavigator()));
        c.fragment(factories, SelfEmployedRegistrationFlowFragment.class, f -> new SelfEmployedRegistrationFlowPresenterFactory()
                .providePresenter(f, selfEmployed.get(), c.getAuthorizationManager(), new SelfEmployedScreenFactory()));
        // The profile-settings provider is made anew for each injection, with the country
        // CountryStore holds at that moment.
        c.fragment(factories, SelfEmployedDocumentsFragment.class, f -> new SelfEmployedDocumentsPresenterFactory().create(
                c.getAuthorizationManager(), new ProfileSettingsProviderFactory().createProvider(RetrofitApiProvider.getInstance(),
                        CountryStore.requireInstance().getCountry(), c.getAuthorizationManager()), selfEmployed.get(),
                c.getStringResources()));
        // The presenter is given the router of the flow that hosts this fragment, not a router of
        // its own. flowRouter's result is cast to the router type this factory accepts.
        c.fragment(factories, SelfEmploymentCompleteFragment.class, f -> new SelfEmploymentCompletePresenterFactory()
                .providePresenter(f, selfEmployed.get(), (navigation.Router) flowRouter(f), c.getAuthorizationManager(),
                        c.getStringResources()));
        // Uses the same repository instance that was stored in c.subsidies.
        c.fragment(factories, GovernmentSubsidiesFragment.class, f -> new GovernmentSubsidiesPresenterProvider()
                .createPresenter(f, subsidies.get(), c.getStringResources()));
        // Neither tax-app presenter receives the fragment itself; both take only the shared
        // self-employment provider, strings and the authorization manager.
        c.fragment(factories, TaxAppRegistrationFragment.class, f -> new TaxAppRegistrationPresenterFactory()
                .providePresenter(selfEmployed.get(), c.getStringResources(), c.getAuthorizationManager()));
        c.fragment(factories, TaxAppPermissionsFragment.class, f -> new TaxAppPermissionsPresenterProvider()
                .createPresenter(selfEmployed.get(), c.getStringResources(), c.getAuthorizationManager()));
    }

    /** The router of the flow that holds a screen: its nearest flow fragment's. */
    private static Router flowRouter(Fragment fragment) {
        // The walk starts at the direct parent, so the fragment itself is never taken as the flow,
        // even if it is one.
        Fragment parent = fragment.getParentFragment();
        // The fragment must be nested in a BaseMoxyFlowFragment. If no ancestor is one, parent
        // becomes null and the next getParentFragment call throws.
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The nearest enclosing flow wins. For a screen inside a registration flow that is itself
        // inside an activity-level flow, the registration flow's router is returned.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
