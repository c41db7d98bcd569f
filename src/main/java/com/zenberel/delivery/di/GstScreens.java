/*
 * Registers injectors for the GST form and agreement fragments in the shared factory map. Each
 * injector fills the fragment's Android injector, a presenter provider that runs only when called,
 * and one extra field. Both presenters take the router of the nearest enclosing
 * BaseMoxyFlowFragment, which flowRouter finds by walking up the parent fragments. A presenter
 * therefore has to be built after its fragment is attached inside such a flow.
 */
package com.zenberel.delivery.di;

import androidx.fragment.app.Fragment;
import app.network.RetrofitApiProvider;
import com.github.terrakok.cicerone.Router;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxAgreementFragment;
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxAgreementFragmentInjector;
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxPresenterProvider;
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormFragment;
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormFragmentInjector;
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormPresenterFactory;
import country.CountryStore;
import dagger.android.AndroidInjector;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import taxreport.TaxReportApi;
import taxreport.TaxReportProvider;

/**
 * The goods and services tax screens: the tax form (GoodsAndServicesTaxFormActivity, and the home's flow
 * when the courier agrees to fill it in) and the agreement the home opens when the courier's GST compliance is due.
 */
final class GstScreens {

    private GstScreens() {
    }

    /**
     * Each bind pairs a fragment class with a consumer that fills that fragment. The consumers
     * call the component c's getters when they run, not when register is called.
     */
    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        c.bind(factories, GoodsAndServicesTaxFormFragment.class, f -> {
            // One formatter is made per injection, for the country current at that moment. The
            // same instance goes to the presenter and to the fragment below, so both format
            // amounts alike.
            CurrencyFormatUtils currency = new CurrencyFormatUtils(CountryStore.requireInstance().getCountry());
            f.androidInjector = c.getAndroidInjector();
            // Nothing in this lambda runs until the fragment asks for its presenter. Each call
            // builds a new tax report API client (NEW_2_x type, fresh GsonBuilder), reads the
            // country again for a new profile settings provider, and resolves the flow router,
            // which is cast to navigation.Router.
            f.presenterProvider = () -> new GoodsAndServicesTaxFormPresenterFactory().createPresenter(c.getDateFormatter(),
                    c.getAuthorizationManager(), new TaxReportProvider(RetrofitApiProvider.getInstance().createApi(
                            TaxReportApi.class, ApiType.NEW_2_x, new GsonBuilder(), "TaxReportApi")),
                    c.getStringResources(), currency, new ProfileSettingsProviderFactory().createProvider(
                            RetrofitApiProvider.getInstance(), CountryStore.requireInstance().getCountry(),
                            c.getAuthorizationManager()), (navigation.Router) flowRouter(f));
            GoodsAndServicesTaxFormFragmentInjector.setCurrencyFormatUtils(f, currency);
        });
        c.bind(factories, GoodsAndServicesTaxAgreementFragment.class, f -> {
            f.androidInjector = c.getAndroidInjector();
            // The agreement's presenter is also built lazily, but it takes the flow router without
            // a cast.
            f.presenterProvider = () -> new GoodsAndServicesTaxPresenterProvider()
                    .createPresenter(c.getAuthorizationManager(), flowRouter(f));
            // The fragment gets the authorization manager directly, as well as through its
            // presenter.
            GoodsAndServicesTaxAgreementFragmentInjector.setAuthorizationManager(f, c.getAuthorizationManager());
        });
    }

    /** The router of the flow that holds the screen. */
    private static Router flowRouter(Fragment fragment) {
        // The walk starts at the direct parent, not the fragment itself, and climbs until a
        // BaseMoxyFlowFragment. For example, a form whose parent is a tab host whose parent is a
        // flow stops after two steps. The screen must be nested under such a flow.
        Fragment parent = fragment.getParentFragment();
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The router is the one from that flow's Cicerone, so navigation commands go to that
        // flow's navigator.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
