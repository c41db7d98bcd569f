/*
 * Registers injectors for the sign-in and registration screens on the application component.
 * register first builds providers for the phone format, A/B testing, the one-time-password
 * handler, the registration form and the registration service. It then hands the component a
 * lambda for each fragment class, which either returns that fragment's presenter or sets its
 * fields. Four of those providers are wrapped in DoubleCheck and captured by the lambdas, so every
 * screen from one register call shares one instance of each, built on first use. countryOf and
 * flowRouter are helpers the lambdas call to pick the effective country and a step's flow router.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import androidx.fragment.app.Fragment;
import app.network.ApiBuilder;
import app.core2.LifecycleCallbacks;
import app.network.NetworkModule;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.navigation.UnauthorizedNavigator;
import com.zenberel.delivery.ui.restore_session.RestoreSessionFragment;
import com.zenberel.delivery.ui.restore_session.RestoreSessionPresenterFactory;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowPresenterFactory;
import session2.SessionFactory;
import app.resources3.PromoCodeRepositoryFactory;
import bank.BankRepositoryFactory;
import app.network.RetrofitApiProvider;
import app.push.otp.OneTimePasswordPushHandler;
import app.push.otp.SessionModule;
import app.registration.di.RegistrationModule;
import app.registration.di.AbTestingProvider;
import captcha.CaptchaFragment;
import captcha.CaptchaPresenterProvider;
import clock.ServerClock;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderFactory;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.navigation.CountryListScreenFactory;
import com.zenberel.delivery.navigation.PhoneVerificationScreenFactory;
import com.zenberel.delivery.navigation.RegistrationFlowScreenFactory;
import com.zenberel.delivery.navigation.RegistrationV2ScreenFactory;
import com.zenberel.delivery.navigation.VerifyFlowScreenFactory;
import com.zenberel.delivery.navigation.SelectCountryScreenFactory;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowFragment;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowPresenterFactory;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.authorization.number.NumberFragmentInjector;
import com.zenberel.delivery.ui.authorization.number.NumberPresenterProvider;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragmentFieldSetter;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepModule;
import com.zenberel.delivery.ui.authorization.registration.blocks.BirthDateFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.GstComplianceCheckboxFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.HasBicycleFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTurkishWorkingTypeFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowPresenterProvider;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.RegistrationV2CompositeStepFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.RegistrationV2CompositeStepPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool.RegistrationV2BoolFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool.RegistrationV2BoolFieldPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type.RegistrationV2EmploymentTypeFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type.RegistrationV2EmploymentTypePresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description.RegistrationV2FieldDescriptionFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description.RegistrationV2FieldDescriptionPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance.RegistrationV2GstComplianceFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance.RegistrationV2GstComplianceFieldPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header.HeaderComponent;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header.RegistrationV2HeaderFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code.RegistrationV2PromoCodeFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code.RegistrationV2PromoCodePresenterModule;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space.RegistrationV2SpaceFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space.RegistrationV2SpacePresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text.RegistrationV2TextFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text.RegistrationV2TextFieldPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.PhotoStepPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.RegistrationV2RegionStepFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.RegistrationV2RegionStepPresenterFactory;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowPresenterProvider;
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;
import com.zenberel.delivery.ui.authorization.verify.VerifyPresenterProvider;
import com.zenberel.delivery.ui.country.SelectCountryFlowFragment;
import com.zenberel.delivery.ui.country.SelectCountryFlowPresenterFactory;
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenterFactory;
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import com.zenberel.delivery.ui.country.root.SelectCountryRootPresenterProvider;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import phoneformat.PhoneFormatProvider;
import push.token.di.PushTokenComponent;
import registration.RegistrationService;
import registration.RegistrationServiceFactory;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;

/**
 * The sign-in screens: the unauthorized flow, phone number, SMS code and captcha, country choice,
 * the registration wizard's flow.
 * The registration form, the registration service and the one-time-password handler are shared by the steps
 * of one sign-in, so each is made once here.
 */
final class AuthScreens {

    /**
     * No instances are made; only the static register is used.
     */
    private AuthScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // Read once here and captured by the lambdas below, so every injector uses this same
        // Application.
        Application application = c.getApplication();
        // Not memoized: each get calls PrefsCountryProvider.getProvider again, so whether callers
        // share one store depends on that method.
        Provider<CountryStore> countryStore = PrefsCountryProvider::getProvider;
        // DoubleCheck runs the lambda only on the first get and returns that result afterwards, so
        // the formatter reflects the country store as read at that first call.
        Provider<PhoneFormatProvider> phoneFormat = DoubleCheck.provider(() -> new PhoneFormatProvider(countryStore.get()));
        // Memoized so the registration form and the authorization flow presenter receive the same
        // AbTestingProvider.
        Provider<AbTestingProvider> abTestingProvider = DoubleCheck.provider(() -> new RegistrationModule().provideAbTestingProvider());
        // One handler instance is shared by the authorization flow and the verify screen.
        Provider<OneTimePasswordPushHandler> oneTimePassword = DoubleCheck.provider(() -> new SessionModule().provideSession());
        // Built on first get and then kept; countryOf is evaluated at that moment, so choosing
        // another country later does not change the country this form was made with for as long as
        // this provider is in use.
        Provider<RegistrationFormRepository> registrationForm = DoubleCheck.provider(() -> new RegistrationFormProviderFactory()
                .createProvider(c.getAppConfigRepository(), c.getVehicleProvider(), c.getRegionProvider(),
                        abTestingProvider.get(), countryOf(countryStore.get()), application));
        // The API builder, device id provider and push token repository are fetched only when the
        // service is first needed, not at registration.
        Provider<RegistrationService> registrationService = DoubleCheck.provider(() -> {
            ApiBuilder api = RetrofitApiProvider.getInstance();
            return new RegistrationServiceFactory().create(api, ServerClock.INSTANCE, DeviceIdProvider.getProvider(),
                    phoneFormat.get().getPhoneFormat(), c.getAuthorizationManager(),
                    PushTokenComponent.getInstance().getPushTokenRepository());
        });
        // This cast runs at registration rather than lazily; if the application is not a
        // DApplication, register itself throws ClassCastException.
        DApplication app = (DApplication) application;
        // The country's dependency scope (the unauthorized flow resets it when another country is chosen): it ends
        // with the components, a new one is made, the services stop.
        LifecycleCallbacks dependenciesScope = new LifecycleCallbacks() {
            @Override
            public void onStart() {
                app.destroyComponents();
            }

            @Override
            public void onError() {
                app.resetComponent();
            }

            @Override
            public void onStop() {
                app.stopServices();
            }
        };
        // Only this presenter receives dependenciesScope; a new UnauthorizedNavigator is made for
        // each presenter.
        c.fragment(factories, UnauthorizedFlowFragment.class, f -> new UnauthorizedFlowPresenterFactory().createPresenter(f,
                c.getCourierStorage(), countryStore.get(), new UnauthorizedNavigator(), c.getStringResources(), dependenciesScope));
        c.fragment(factories, RestoreSessionFragment.class, f -> {
            // Read once so the session repository and the user agent are built from the same
            // store; a new repository is made each time this presenter is created.
            CountryStore countries = countryStore.get();
            return new RestoreSessionPresenterFactory().createPresenter(f, application, new SessionFactory().createRepository(
                    DeviceIdProvider.getProvider(), countries,
                    NetworkModule.INSTANCE.createApiBuilderFactory(NetworkModule.INSTANCE.createUserAgent(countryOf(countries)), application),
                    c.courierWithRelationsAdapter(), application));
        });
        // Gets the shared form, A/B provider and one-time-password handler, so the steps after it
        // see the same instances.
        c.fragment(factories, AuthorizationFlowFragment.class, f -> new AuthorizationFlowPresenterFactory().createPresenter(f,
                registrationForm.get(), abTestingProvider.get(), c.getGlobalPushHandler(), oneTimePassword.get(),
                new RegistrationFlowScreenFactory()));
        // Field injection rather than a presenter lambda; presenterProvider defers building the
        // presenter, and the first gets of registrationForm and registrationService, until the
        // fragment calls it.
        c.bind(factories, NumberFragment.class, f -> {
            f.androidInjector = c.getAndroidInjector();
            f.presenterProvider = () -> new NumberPresenterProvider().createPresenter(f, phoneFormat.get(),
                    registrationForm.get(), registrationService.get(), c.getStringResources());
            // Unlike the presenter, the formatter is set during injection, so injecting this
            // fragment already forces the PhoneFormatProvider to be built.
            NumberFragmentInjector.injectPhoneFormatter(f, phoneFormat.get().getPhoneFormat());
        });
        c.fragment(factories, VerifyFragment.class, f -> new VerifyPresenterProvider().createPresenter(c.getAppConfigRepository(),
                ServerClock.INSTANCE, f, registrationForm.get(), registrationService.get(), c.getStringResources(),
                c.getDateFormatter(), phoneFormat.get(), oneTimePassword.get()));
        // Here the presenter is created during injection, not deferred as in NumberFragment.
        c.bind(factories, CaptchaFragment.class, f -> {
            f.androidInjector = c.getAndroidInjector();
            f.presenter = new CaptchaPresenterProvider().createPresenter(c.getCaptchaHandler(), c.getStringResources());
        });

        // flowRouter returns a Cicerone Router; this cast needs that router to also be a
        // navigation.Router, or presenter creation throws ClassCastException.
        c.fragment(factories, RegistrationFormFragment.class, f -> new RegistrationFormPresenterFactory().createPresenter(
                c.getRegionProvider(), registrationForm.get(), phoneFormat.get().getPhoneFormat(), c.getStringResources(),
                (navigation.Router) flowRouter(f), f, new PhoneVerificationScreenFactory(), c.getAuthorizationManager()));
        // A fresh RegistrationStepModule is made for each injected fragment.
        c.bind(factories, RegistrationStepFragment.class, f -> {
            RegistrationStepModule module = new RegistrationStepModule();
            // The form is derived from the shared repository once per injection and used for both
            // the step and the presenter.
            RegistrationForm form = module.provideRegistrationForm(registrationForm.get());
            f.androidInjector = c.getAndroidInjector();
            RegistrationStepFragmentFieldSetter.setForm(f, form);
            RegistrationStepFragmentFieldSetter.setStep(f, module.provideRegistrationStep(f, form));
            // The lambda reads f.registrationStep only when invoked, so it sees the step set just
            // above, or any later replacement, rather than a value captured now.
            f.presenterProvider = () -> module.provideRegistrationStepPresenter(form, f.registrationStep,
                    () -> module.providePresenter(f), abTestingProvider.get(), c.getAppConfigRepository(), c.getStringResources());
        });
        // The form's field blocks (injected as dagger fragments; the ones with dependencies get them here).
        c.bind(factories, BirthDateFieldFragment.class, f -> { });
        // These lambdas set nothing, so injecting these classes leaves their fields untouched.
        c.bind(factories, CheckboxFieldFragment.class, f -> { });
        c.bind(factories, CitizenshipFieldFragment.class, f -> { });
        c.bind(factories, GstComplianceCheckboxFragment.class, f -> { });
        c.bind(factories, HasBicycleFieldFragment.class, f -> { });
        c.bind(factories, PreferredEmploymentFieldFragment.class, f -> { });
        c.bind(factories, RegistrationFileFieldFragment.class, f -> { });
        c.bind(factories, RegistrationImageFieldFragment.class, f -> { });
        c.bind(factories, RegistrationTurkishWorkingTypeFragment.class, f -> { });
        // A new bank repository is built for every injected fragment; none is shared between
        // fragments.
        c.bind(factories, RegistrationBankAccountFieldFragment.class, f -> f.bankProvider = new BankRepositoryFactory()
                .createBankRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        // Likewise a fresh promo-code repository is made per fragment.
        c.bind(factories, RegistrationPromoCodeFieldFragment.class, f -> f.promoCodeProvider = new PromoCodeRepositoryFactory()
                .create(RetrofitApiProvider.getInstance(), application));
        // Region and vehicle providers come straight from the component on each injection.
        c.bind(factories, RegistrationRegionFieldFragment.class, f -> f.provider = c.getRegionProvider());
        c.bind(factories, RegistrationTransportTypeFieldFragment.class, f -> f.vehicleProvider = c.getVehicleProvider());
        // Gets a new VerifyFlowScreenFactory for each presenter.
        c.fragment(factories, RetryVerifyPhoneFlowFragment.class, f -> new RetryVerifyPhoneFlowPresenterProvider()
                .createPresenter(f, new VerifyFlowScreenFactory()));

        // flowRouter starts at f's parent, so this presenter gets the router of the nearest flow
        // fragment above f, not one owned by f.
        c.fragment(factories, RegistrationV2FlowFragment.class, f -> new RegistrationV2FlowPresenterProvider().createPresenter(f,
                registrationForm.get(), c.getAuthorizationManager(), flowRouter(f), new RegistrationV2ScreenFactory(),
                phoneFormat.get(), c.getStringResources()));
        // Every V2 step and block below receives the same memoized form repository instance.
        c.fragment(factories, RegistrationV2CompositeStepFragment.class, f -> new RegistrationV2CompositeStepPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2PhotoStepFragment.class, f -> new PhotoStepPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        // The composite step's blocks.
        c.fragment(factories, RegistrationV2BoolFieldFragment.class, f -> new RegistrationV2BoolFieldPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2EmploymentTypeFragment.class, f -> new RegistrationV2EmploymentTypePresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2FieldDescriptionFragment.class, f -> new RegistrationV2FieldDescriptionPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2GstComplianceFieldFragment.class, f -> new RegistrationV2GstComplianceFieldPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2HeaderFragment.class, f -> new HeaderComponent()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        // Unlike the other blocks, this one builds a new promo-code repository for each presenter.
        c.fragment(factories, RegistrationV2PromoCodeFragment.class, f -> new RegistrationV2PromoCodePresenterModule().provide(f,
                registrationForm.get(), new PromoCodeRepositoryFactory().create(RetrofitApiProvider.getInstance(), application),
                c.getStringResources()));
        c.fragment(factories, RegistrationV2SpaceFragment.class, f -> new RegistrationV2SpacePresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        c.fragment(factories, RegistrationV2TextFieldFragment.class, f -> new RegistrationV2TextFieldPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getStringResources()));
        // Besides the form, this step also takes the component's region provider and config
        // repository.
        c.fragment(factories, RegistrationV2RegionStepFragment.class, f -> new RegistrationV2RegionStepPresenterFactory()
                .createPresenter(f, registrationForm.get(), c.getRegionProvider(), c.getAppConfigRepository(), c.getStringResources()));

        // Gets a new SelectCountryScreenFactory for each presenter.
        c.fragment(factories, SelectCountryFlowFragment.class, f -> new SelectCountryFlowPresenterFactory()
                .providePresenter(f, new SelectCountryScreenFactory()));
        // The root and list screens both take the router of their nearest enclosing flow and the
        // country store as returned by get at that moment.
        c.fragment(factories, SelectCountryRootFragment.class, f -> new SelectCountryRootPresenterProvider()
                .providePresenter(f, flowRouter(f), new CountryListScreenFactory(), countryStore.get()));
        c.fragment(factories, SelectCountryListFragment.class, f -> new SelectCountryListPresenterFactory()
                .providePresenter(f, flowRouter(f), countryStore.get()));
    }

    /** The chosen country, else the build's fallback (as PhoneFormatProvider reads it). */
    private static Country countryOf(CountryStore store) {
        // A store with no chosen country returns null here, and then the fallback country is used
        // instead.
        Country country = store.getCountry();
        return country != null ? country : store.getFallbackCountry();
    }

    /** The router of the flow that holds a step: its nearest flow fragment's. */
    private static Router flowRouter(Fragment fragment) {
        // The search begins at the parent, so f itself is never the match even when it is a flow
        // fragment.
        Fragment parent = fragment.getParentFragment();
        // Precondition: some ancestor must be a BaseMoxyFlowFragment; otherwise parent becomes
        // null and the next getParentFragment call throws NullPointerException.
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The nearest match wins: with two nested flow fragments above f, the inner one's router
        // is returned.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
