/*
 * Sets up the members of the profile flow and its root, the profile tabs, the settings section and
 * block editors with their blocks, the backpack offer screens, the photo upload and the vehicle
 * choice. register first makes memoised providers for the profile settings, quarantine documents,
 * navigators, translations and self-employment. Every screen that asks for one gets the same
 * object, built on the first request. Most fragments go through screen, which sets the child
 * injector and then runs that screen's own member lambda. The vehicle choice activity is the one
 * entry put straight into factories. Screens inside the profile flow find its router through
 * flowRouter at injection time.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import android.content.Context;
import androidx.fragment.app.Fragment;
import app.auth.di.AuthorizationManagerInjector;
import app.auth.di.ScheduledWorkFragment;
import app.bankcard.BankCardApiFactory;
import app.files.ResponseFileWriter;
import app.network.RetrofitApiProvider;
import app.quarantine.QuarantineDocumentRepository;
import app.quarantine.QuarantineDocumentRepositoryFactory;
import app.resources3.PromoCodeRepositoryFactory;
import app.subsidies.SubsidiesApi;
import autostart.AutostartProvider;
import bank.BankRepositoryFactory;
import clock.ServerClock;
import com.github.terrakok.cicerone.Router;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import country.CountryStore;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.navigation.ProfileChainResolver;
import com.zenberel.delivery.navigation.ProfileRootFactoryImpl;
import com.zenberel.delivery.ui.profile.ProfileFlowFragment;
import com.zenberel.delivery.ui.profile.ProfileFlowPresenterProvider;
import com.zenberel.delivery.ui.profile.SelectVehicleActivitySubcomponent;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragmentInjector;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragmentInjector;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeModule;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodePresenterFactory;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeRouterFactory;
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment;
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragmentInjector;
import com.zenberel.delivery.ui.profile.root.ProfileRootFragment;
import com.zenberel.delivery.ui.profile.root.ProfileRootPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.blocks.BankCardBlockFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsAddressRussiaFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBackpackFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankDetailsRussiaFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankDetailsRussiaFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankSelectorFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockGatewayInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockInteractorInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsCityFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsContactsFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsCountryBlockInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDescriptionFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDocumentsFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDriversLicenseRussiaFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFileFieldFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFullNameFieldFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFullNameFieldFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsGatewayBlockInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsHeaderFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsInstructionLinkFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsInteractorBlockInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsInteractorBlockInjector2;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsNotificationsFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsPassportRussiaFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsPhotoFieldFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsRecommenderFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsRecommenderFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSberbankCodRussiaFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSberbankCodRussiaFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSelfEmploymentFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsStringsBlockInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsTransportTypeFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsTransportTypeFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.RegionBlockFragment;
import com.zenberel.delivery.ui.region.RegionListFragment;
import com.zenberel.delivery.ui.region.RegionListPresenterFactory;
import com.zenberel.delivery.ui.region.RegionListPresenterFactory2;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferPresenterFactory2;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackPresenterFactory2;
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditFragment;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;
import com.zenberel.delivery.ui.profile.settings.edit.sections.SectionEditFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivityMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragmentMembersInjector;
import com.zenberel.delivery.ui.statistics.StatisticsFragment;
import com.zenberel.delivery.ui.statistics.StatisticsFragmentInjector;
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment;
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoPresenterFactory;
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoPresenterFactory2;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import governmentsubsidy.GovernmentSubsidyRepository;
import java.util.Map;
import javax.inject.Provider;
import navigator.NavigatorProvider;
import navigator.NavigatorSettingsFactory;
import phoneformat.PhoneFormatProvider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import selfemployed.SelfEmployedFactory;
import selfemployed.SelfEmployedProvider;
import selfemployed.SelfEmployedRepositoryImpl;
import selfie.SelfieFragment;
import translations.TranslationsProvider;
import translations.TranslationsRepositoryFactory;
import ui.BackpackPublicOfferFragment;

/**
 * The profile: the profile flow, its root with the tabs (selfie, courier info, quarantine, settings, full-time
 * work, statistics, promo code), the section and block editors with every settings block, the backpack offer, the
 * photo upload and the vehicle choice.
 * What the profile's screens share (the profile settings, the quarantine documents) is made once here.
 */
final class ProfileScreens {

    private ProfileScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // Not memoised: every get() reads CountryStore again. The memoised providers below that
        // call it read the country once, when they are first built, and keep it.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // The profile settings repository is shared by the root, the selfie, quarantine and
        // settings tabs, the section editor, most settings blocks and the photo upload. It is
        // built at whichever of them is injected first.
        Provider<ProfileSettingsRepository> profileSettings = DoubleCheck.provider(() -> new ProfileSettingsProviderFactory()
                .createProvider(RetrofitApiProvider.getInstance(), country.get(), c.getAuthorizationManager()));
        // Built from a new ResponseFileWriter, the authorization manager and the component's
        // requisite list, and then shared by the root screen and the quarantine tab.
        Provider<QuarantineDocumentRepository> quarantineDocuments = DoubleCheck.provider(() ->
                new QuarantineDocumentRepositoryFactory().createRepository(RetrofitApiProvider.getInstance(), application,
                        new ResponseFileWriter(), c.getAuthorizationManager(), c.getRequisiteList()));
        // Separate from the order screens' navigator provider. It takes the country read at its
        // first get() and keeps it.
        Provider<NavigatorProvider> navigators = DoubleCheck.provider(() -> new NavigatorSettingsFactory()
                .createSettings(country.get()));
        Provider<TranslationsProvider> translations = DoubleCheck.provider(() -> TranslationsRepositoryFactory.INSTANCE
                .create(application, RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        // The self-employment provider wraps a GovernmentSubsidyRepository with its own
        // SubsidiesApi and the private SharedPreferences file named by
        // SelfEmployedRepositoryImpl.PREFERENCES_NAME. The whole chain is built once, at the first
        // courier info injection, the only screen here that asks for it.
        Provider<SelfEmployedProvider> selfEmployed = DoubleCheck.provider(() -> new SelfEmployedFactory()
                .create(RetrofitApiProvider.getInstance(), new GovernmentSubsidyRepository(
                        RetrofitApiProvider.getInstance().createApi(SubsidiesApi.class, ApiType.NEW_2_x, new GsonBuilder(),
                                "SubsidiesApi"), c.getCountryDatabase(), ServerClock.INSTANCE,
                        application.getSharedPreferences(SelfEmployedRepositoryImpl.PREFERENCES_NAME, Context.MODE_PRIVATE)),
                        c.getAuthorizationManager()));

        // The flow's presenter takes the fragment and a new ProfileChainResolver.
        c.fragment(factories, ProfileFlowFragment.class, f -> new ProfileFlowPresenterProvider()
                .providePresenter(f, new ProfileChainResolver()));
        // flowRouter(f) needs the root to be inside a BaseMoxyFlowFragment when it is injected.
        // ProfileRootFactoryImpl wraps the shared profile settings.
        c.fragment(factories, ProfileRootFragment.class, f -> new ProfileRootPresenterFactory().createPresenter(
                c.getAppConfigRepository(), c.getAuthorizationManager(), c.getStringResources(), flowRouter(f),
                quarantineDocuments.get(), PrefsCountryProvider.getProvider(), new ProfileRootFactoryImpl(profileSettings.get()), f));

        // the tabs
        screen(c, factories, SelfieFragment.class, f -> {
            // The selfie tab takes its two members as plain fields.
            f.profileSettingsProviderContract = profileSettings.get();
            f.strings = c.getStringResources();
        });
        screen(c, factories, CourierInfoFragment.class, f -> {
            // PrefsCountryProvider is used twice here: once as the country provider and once to
            // build the phone format. A new AutostartProvider is made per injection from the
            // application.
            CourierInfoFragmentInjector.setAppConfigProvider(f, c.getAppConfigRepository());
            CourierInfoFragmentInjector.setAutostartProvider(f, new AutostartProvider(application));
            CourierInfoFragmentInjector.setCountryProvider(f, PrefsCountryProvider.getProvider());
            CourierInfoFragmentInjector.setPhoneFormatter(f, new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat());
            CourierInfoFragmentInjector.setSelfEmployedProvider(f, selfEmployed.get());
            CourierInfoFragmentInjector.setStrings(f, c.getStringResources());
        });
        screen(c, factories, QuarantineFragment.class, f -> {
            // Seven members in all. The quarantine documents, profile settings and translations
            // are the shared memoised objects, while the country and phone format are read at this
            // injection.
            QuarantineFragmentInjector.injectRouter(f, c.getAppConfigRepository());
            QuarantineFragmentInjector.injectCountry(f, country.get());
            QuarantineFragmentInjector.injectPhoneFormatter(f, new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat());
            QuarantineFragmentInjector.injectSettings(f, profileSettings.get());
            QuarantineFragmentInjector.injectAnalytics(f, quarantineDocuments.get());
            QuarantineFragmentInjector.injectPresenter(f, c.getRegionProvider());
            QuarantineFragmentInjector.injectPreferences(f, translations.get());
        });
        // The presenter is built per injection, but its profile settings and navigators are the
        // shared ones.
        screen(c, factories, ProfileSettingsFragment.class, f -> ProfileSettingsFragmentMembersInjector.injectPresenter(f,
                new ProfileSettingsPresenterFactory().createPresenter(c.getAppConfigRepository(), c.getAuthorizationManager(),
                        profileSettings.get(), c.getRegionProvider(), c.getStringResources(), navigators.get())));
        screen(c, factories, ScheduledWorkFragment.class,
                f -> AuthorizationManagerInjector.injectAuthorizationManager(f, c.getAuthorizationManager()));
        screen(c, factories, StatisticsFragment.class, f -> {
            StatisticsFragmentInjector.injectRouter(f, c.getAppConfigRepository());
            // A new bank repository is made on each injection of the statistics tab.
            StatisticsFragmentInjector.injectSession(f, new BankRepositoryFactory()
                    .createBankRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
            StatisticsFragmentInjector.injectCountry(f, country.get());
            // The currency formatter and the country member both come from country reads made at
            // this injection.
            StatisticsFragmentInjector.injectCurrencyFormatter(f, new CurrencyFormatUtils(country.get()));
            StatisticsFragmentInjector.injectDateFormatter(f, c.getDateFormatter());
            StatisticsFragmentInjector.injectStringResources(f, c.getStringResources());
        });
        // Two separate PromoCodeModule instances feed the presenter factory and the router
        // factory. The router is derived from the fragment, and the promo code repository is built
        // anew per injection.
        screen(c, factories, PromoCodeFragment.class, f -> PromoCodeFragmentInjector.injectPresenter(f,
                PromoCodePresenterFactory.providePresenter(new PromoCodeModule(),
                        new PromoCodeRepositoryFactory().create(RetrofitApiProvider.getInstance(), application),
                        c.getAppConfigRepository(), PromoCodeRouterFactory.provideRouter(new PromoCodeModule(), f),
                        c.getStringResources())));

        // the section and block editors and their blocks
        screen(c, factories, ProfileSettingSectionEditFragment.class, f -> {
            // The section editor gets the shared profile settings and the authorization manager.
            SectionEditFragmentMembersInjector.injectProfileSettings(f, profileSettings.get());
            SectionEditFragmentMembersInjector.injectAuthorizationManager(f, c.getAuthorizationManager());
        });
        // An empty member lambda still goes through screen, so this fragment gets just its child
        // injector. The same holds for the other empty blocks below.
        screen(c, factories, ProfileSettingsBlockEditFragment.class, f -> { });
        screen(c, factories, ProfileSettingsDefaultNavigatorFragment.class,
                f -> ProfileSettingsDefaultNavigatorFragmentMembersInjector.injectNavigator(f, navigators.get()));
        screen(c, factories, ProfileSettingsCityFragment.class, f -> { });
        screen(c, factories, ProfileSettingsContactsFragment.class,
                f -> ProfileSettingsStringsBlockInjector.injectStrings(f, c.getStringResources()));
        screen(c, factories, ProfileSettingsPhotoFieldFragment.class, f -> { });
        screen(c, factories, ProfileSettingsFullNameFieldFragment.class,
                f -> ProfileSettingsFullNameFieldFragmentMembersInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsTransportTypeFragment.class, f -> {
            // The transport type block takes the shared settings as its interactor and the vehicle
            // provider as its gateway.
            ProfileSettingsTransportTypeFragmentMembersInjector.injectInteractor(f, profileSettings.get());
            ProfileSettingsTransportTypeFragmentMembersInjector.injectGateway(f, c.getVehicleProvider());
        });
        screen(c, factories, ProfileSettingsDocumentsFragment.class, f -> {
            // The documents block takes the app config repository and the vehicle provider as its
            // two gateways.
            ProfileSettingsBlockGatewayInjector.injectGateway(f, c.getAppConfigRepository());
            ProfileSettingsBlockGatewayInjector.injectTransportGateway(f, c.getVehicleProvider());
        });
        screen(c, factories, ProfileSettingsBankDetailsRussiaFragment.class,
                f -> ProfileSettingsBankDetailsRussiaFragmentMembersInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsBankSelectorFragment.class, f -> { });
        // The country is read at each injection of the region block.
        screen(c, factories, RegionBlockFragment.class, f -> ProfileSettingsCountryBlockInjector.injectCountry(f, country.get()));
        // The region list takes its presenter through setPresenter rather than a field, built per
        // injection from the country provider, region provider, courier data and strings.
        screen(c, factories, RegionListFragment.class, f -> f.setPresenter(RegionListPresenterFactory2.provideInstance(
                new RegionListPresenterFactory(), f, PrefsCountryProvider.getProvider(), c.getRegionProvider(),
                c.getCourierDataRepository(), c.getStringResources())));
        screen(c, factories, ProfileSettingsDescriptionFragment.class, f -> { });
        screen(c, factories, ProfileSettingsRecommenderFragment.class, f -> {
            // Five members: app config, date formatter, a phone format read at this injection, the
            // shared settings and the region provider.
            ProfileSettingsRecommenderFragmentMembersInjector.injectGateway(f, c.getAppConfigRepository());
            ProfileSettingsRecommenderFragmentMembersInjector.injectDateFormatter(f, c.getDateFormatter());
            ProfileSettingsRecommenderFragmentMembersInjector.injectPhoneFormatter(f,
                    new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat());
            ProfileSettingsRecommenderFragmentMembersInjector.injectInteractor(f, profileSettings.get());
            ProfileSettingsRecommenderFragmentMembersInjector.injectPresenterHelper(f, c.getRegionProvider());
        });
        screen(c, factories, ProfileSettingsPassportRussiaFragment.class,
                f -> ProfileSettingsInteractorBlockInjector2.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsInstructionLinkFragment.class,
                f -> ProfileSettingsGatewayBlockInjector.injectGateway(f, c.getAppConfigRepository()));
        screen(c, factories, ProfileSettingsAddressRussiaFragment.class,
                f -> ProfileSettingsInteractorBlockInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsSberbankCodRussiaFragment.class,
                f -> ProfileSettingsSberbankCodRussiaFragmentMembersInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, BankCardBlockFragment.class, f -> {
            ProfileSettingsBlockMembersInjector.injectGateway(f, c.getAppConfigRepository());
            // A new bank card API is made per injection and serves as the block's validator.
            ProfileSettingsBlockMembersInjector.injectValidator(f, BankCardApiFactory.newInstance(c.getAuthorizationManager(),
                    RetrofitApiProvider.getInstance()));
            ProfileSettingsBlockMembersInjector.injectInteractor(f, profileSettings.get());
        });
        screen(c, factories, ProfileSettingsFileFieldFragment.class, f -> { });
        screen(c, factories, ProfileSettingsNotificationsFragment.class,
                f -> ProfileSettingsBlockInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsHeaderFragment.class,
                f -> ProfileSettingsBlockInteractorInjector.injectInteractor(f, profileSettings.get()));
        screen(c, factories, ProfileSettingsBackpackFragment.class, f -> { });
        screen(c, factories, ProfileSettingsSelfEmploymentFragment.class, f -> { });
        screen(c, factories, ProfileSettingsDriversLicenseRussiaFragment.class, f -> { });
        screen(c, factories, UploadPhotoFragment.class, f -> f.presenter = UploadPhotoPresenterFactory2.providePresenter(
                new UploadPhotoPresenterFactory(), f, c.getAuthorizationManager(), profileSettings.get(), c.getStringResources()));

        // the backpack offer
        screen(c, factories, BackpackPublicOfferFragment.class, f -> {
            // The backpack offer screen takes its two members as plain fields.
            f.appConfigProvider = c.getAppConfigRepository();
            f.manager = c.getAuthorizationManager();
        });
        screen(c, factories, AcceptPublicOfferFragment.class, f -> f.presenter = AcceptPublicOfferPresenterFactory2.create(
                new AcceptPublicOfferPresenterFactory(), f, c.getAuthorizationManager(), c.getStringResources()));
        screen(c, factories, ObtainBackpackFragment.class, f -> f.presenter = ObtainBackpackPresenterFactory2.create(
                new ObtainBackpackPresenterFactory(), c.getAuthorizationManager(), f, c.getStringResources()));

        // the vehicle choice: its activity, then its screens
        factories.put(SelectVehicleActivity.class, () -> (SelectVehicleActivitySubcomponent.Builder) activity ->
                (SelectVehicleActivitySubcomponent) a -> SelectVehicleActivityMembersInjector.injectSettings(a, c.getAppConfigRepository()));
        screen(c, factories, SelectVehicleTypeFragment.class, f -> {
            // The vehicle type, model and number screens each get the app config and the vehicle
            // provider. The number screen also gets the country and the authorization manager.
            SelectVehicleTypeFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleTypeFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        screen(c, factories, SelectVehicleModelFragment.class, f -> {
            SelectVehicleModelFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleModelFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        screen(c, factories, SelectVehicleNumberFragment.class, f -> {
            SelectVehicleNumberFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleNumberFragmentMembersInjector.injectCountry(f, country.get());
            SelectVehicleNumberFragmentMembersInjector.injectAuthorizationManager(f, c.getAuthorizationManager());
            SelectVehicleNumberFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        // The confirmation screen needs only its child injector.
        screen(c, factories, SelectVehicleConfirmFragment.class, f -> { });
    }

    /** A screen of the profile: its children are injected through this component, then its own members are set. */
    private static <T extends DaggerFragment> void screen(DaggerApplicationComponent c,
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories, Class<T> type, AndroidInjector<T> members) {
        // The step that every screen call shares: the child injector is set first and
        // members.inject(f) runs after it. The AndroidInjector passed in serves here only as a
        // callback on the fragment.
        c.bind(factories, type, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            members.inject(f);
        });
    }

    /** The router of the flow that holds the screen. */
    private static Router flowRouter(Fragment fragment) {
        // The search starts from the direct parent, so a flow fragment calling this gets an
        // enclosing flow's router.
        Fragment parent = fragment.getParentFragment();
        // Unlike the order screens' version, this one recognises only BaseMoxyFlowFragment and
        // stops when no parent is left. Example: for a tab, then the root, then the profile flow,
        // the loop steps up once and returns the flow's router.
        while (parent != null && !(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The result is Cicerone's own Router type, taken from getCicerone(). The screen must have
        // a BaseMoxyFlowFragment ancestor when it is injected.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
