package com.zenberel.delivery.di;

import android.app.Application;
import androidx.fragment.app.Fragment;
import app.core2.LifecycleCallbacks;
import app.network.ApiBuilder;
import app.network.RetrofitApiProvider;
import app.push.otp.OneTimePasswordPushHandler;
import app.push.otp.SessionModule;
import app.registration.di.RegistrationModule;
import app.registration.di.RegistrationState;
import captcha.CaptchaFragment;
import captcha.CaptchaPresenterProvider;
import clock.ServerClock;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderFactory;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import com.zenberel.delivery.navigation.CountryListScreenFactory;
import com.zenberel.delivery.navigation.RegistrationFlowScreenFactory;
import com.zenberel.delivery.navigation.SelectCountryScreenFactory;
import com.zenberel.delivery.navigation.UnauthorizedNavigator;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowFragment;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowPresenterFactory;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.authorization.number.NumberFragmentInjector;
import com.zenberel.delivery.ui.authorization.number.NumberPresenterProvider;
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;
import com.zenberel.delivery.ui.authorization.verify.VerifyPresenterProvider;
import com.zenberel.delivery.ui.country.SelectCountryFlowFragment;
import com.zenberel.delivery.ui.country.SelectCountryFlowPresenterFactory;
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenterFactory;
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import com.zenberel.delivery.ui.country.root.SelectCountryRootPresenterProvider;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowPresenterFactory;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import phoneformat.PhoneFormatProvider;
import push.token.di.PushTokenModule;
import registration.RegistrationService;
import registration.RegistrationServiceFactory;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;

/**
 * The sign-in screens (jobs 2 and 3): the unauthorized flow, phone number, SMS code and captcha, country choice.
 * The registration form, the registration service and the one-time-password handler are shared by the steps
 * of one sign-in, so each is made once here.
 */
final class AuthScreens {

    private AuthScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        Provider<CountryStore> countryStore = PrefsCountryProvider::getProvider;
        Provider<PhoneFormatProvider> phoneFormat = DoubleCheck.provider(() -> new PhoneFormatProvider(countryStore.get()));
        Provider<RegistrationState> registrationState = DoubleCheck.provider(() -> new RegistrationModule().provideState());
        Provider<OneTimePasswordPushHandler> oneTimePassword = DoubleCheck.provider(() -> new SessionModule().provideSession());
        Provider<RegistrationFormRepository> registrationForm = DoubleCheck.provider(() -> new RegistrationFormProviderFactory()
                .createProvider(c.getAppConfigRepository(), c.getVehicleProvider(), c.getRegionProvider(),
                        registrationState.get(), countryOf(countryStore.get()), application));
        Provider<RegistrationService> registrationService = DoubleCheck.provider(() -> {
            ApiBuilder api = RetrofitApiProvider.getInstance();
            return new RegistrationServiceFactory().create(api, ServerClock.INSTANCE, DeviceIdProvider.getProvider(),
                    phoneFormat.get().getPhoneFormat(), c.getAuthorizationManager(), new PushTokenModule().providePushTokenStore());
        });
        // The dependency scope the unauthorized flow resets on a change of country: the component here keeps
        // no country scope of its own (the screen restarts and reads the stored country again).
        LifecycleCallbacks dependenciesScope = new LifecycleCallbacks() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onError() {
            }
        };

        c.fragment(factories, UnauthorizedFlowFragment.class, f -> new UnauthorizedFlowPresenterFactory().createPresenter(f,
                c.getCourierStorage(), countryStore.get(), new UnauthorizedNavigator(), c.getStringResources(), dependenciesScope));
        c.fragment(factories, AuthorizationFlowFragment.class, f -> new AuthorizationFlowPresenterFactory().createPresenter(f,
                registrationForm.get(), registrationState.get(), c.getGlobalPushHandler(), oneTimePassword.get(),
                new RegistrationFlowScreenFactory()));
        c.bind(factories, NumberFragment.class, f -> {
            f.androidInjector = c.getAndroidInjector();
            f.presenterProvider = () -> new NumberPresenterProvider().createPresenter(f, phoneFormat.get(),
                    registrationForm.get(), registrationService.get(), c.getStringResources());
            NumberFragmentInjector.injectPhoneFormatter(f, phoneFormat.get().getPhoneFormat());
        });
        c.fragment(factories, VerifyFragment.class, f -> new VerifyPresenterProvider().createPresenter(c.getAppConfigRepository(),
                ServerClock.INSTANCE, f, registrationForm.get(), registrationService.get(), c.getStringResources(),
                DateFormatter.requireInstance(), phoneFormat.get(), oneTimePassword.get()));
        c.bind(factories, CaptchaFragment.class, f -> {
            f.androidInjector = c.getAndroidInjector();
            f.presenter = new CaptchaPresenterProvider().createPresenter(c.getCaptchaHandler(), c.getStringResources());
        });

        c.fragment(factories, SelectCountryFlowFragment.class, f -> new SelectCountryFlowPresenterFactory()
                .providePresenter(f, new SelectCountryScreenFactory()));
        c.fragment(factories, SelectCountryRootFragment.class, f -> new SelectCountryRootPresenterProvider()
                .providePresenter(f, flowRouter(f), new CountryListScreenFactory(), countryStore.get()));
        c.fragment(factories, SelectCountryListFragment.class, f -> new SelectCountryListPresenterFactory()
                .providePresenter(f, flowRouter(f), countryStore.get()));
    }

    /** The chosen country, else the build's fallback (as PhoneFormatProvider reads it). */
    private static Country countryOf(CountryStore store) {
        Country country = store.getCountry();
        return country != null ? country : store.getFallbackCountry();
    }

    /** The router of the flow that holds a step: its nearest flow fragment's. */
    private static Router flowRouter(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
