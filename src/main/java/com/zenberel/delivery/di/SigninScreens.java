/*
 * Registers members-injection lambdas for the onboarding dialog, its three page fragments and the
 * requisite upload fragment into the shared factories map. Each lambda fills the fields of an
 * instance: an Android injector, a presenter built by a factory or module, and, for the video
 * page, a user agent. Of these, only the dialog's presenter draws on the onboarding provider. Each
 * page builds its presenter by passing the result of one module method into another on a fresh
 * module instance.
 */
package com.zenberel.delivery.di;

import app.network.NetworkModule;
import app.network.RetrofitApiProvider;
import app.onboarding.video.OnboardingVideoFragment;
import app.onboarding.video.PlayerScreenFactory;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import com.zenberel.delivery.ui.onboarding.OnboardingPresenterFactory;
import country.CountryStore;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import di.onboarding.OnboardingFullscreenImageFragment;
import di.onboarding.OnboardingFullscreenImageModule;
import java.util.Map;
import javax.inject.Provider;
import onboarding.OnboardingRegularScreenFragment;
import onboarding.OnboardingRegularScreenModule;
import requisite2.RequisiteUploadFragment;
import requisite2.RequisiteUploadPresenterProvider;

/**
 * The onboarding pop-ups: the dialog and its pages (regular, full-screen image, video). Each page takes the
 * dialog's presenter, so the dialog must hold them. The upload of a file requisite, which the profile's file
 * field block shows.
 */
final class SigninScreens {

    private SigninScreens() {
    }

    /**
     * The getters are called inside the lambdas, so they run whenever a lambda runs, not while
     * register does.
     */
    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        c.bind(factories, OnboardingDialogFragment.class, f -> {
            // The dialog sets androidInjector directly rather than through
            // DaggerFragment_MembersInjector as the pages below do.
            f.androidInjector = c.getAndroidInjector();
            // A new factory on each injection; the presenter is built against this instance and
            // the onboarding provider.
            f.presenter = new OnboardingPresenterFactory().createPresenter(f, c.getOnboardingProvider());
        });
        c.bind(factories, OnboardingRegularScreenFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            OnboardingRegularScreenModule module = new OnboardingRegularScreenModule();
            // providePresenter's result is wrapped by provideOnboardingPresenter, both called on
            // the same module instance with the same fragment.
            f.presenter = module.provideOnboardingPresenter(f, module.providePresenter(f));
        });
        c.bind(factories, OnboardingFullscreenImageFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            OnboardingFullscreenImageModule module = new OnboardingFullscreenImageModule();
            f.presenter = module.provideOnboardingFullscreenImagePresenter(f, module.provideOnboardingPresenter(f));
        });
        c.bind(factories, OnboardingVideoFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            PlayerScreenFactory module = new PlayerScreenFactory();
            f.presenter = module.createPresenter(f, module.getPresenter(f));
            // The country is read when the lambda runs, so the user agent matches the country
            // current at injection.
            f.agent = NetworkModule.INSTANCE.createUserAgent(CountryStore.requireInstance().getCountry());
        });
        c.bind(factories, RequisiteUploadFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The profile settings provider is built fresh for each injection from the shared
            // Retrofit API, the current country and the authorization manager, which the presenter
            // also receives directly.
            f.presenter = new RequisiteUploadPresenterProvider().createPresenter(f, c.getAuthorizationManager(),
                    new ProfileSettingsProviderFactory().createProvider(RetrofitApiProvider.getInstance(),
                            CountryStore.requireInstance().getCountry(), c.getAuthorizationManager()),
                    c.getStringResources());
        });
    }
}
