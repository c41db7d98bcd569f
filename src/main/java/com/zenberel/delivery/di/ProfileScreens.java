package com.zenberel.delivery.di;

import androidx.fragment.app.Fragment;
import autostart.AutostartProvider;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragmentInjector;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;
import com.zenberel.delivery.ui.profile.settings.edit.sections.SectionEditFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragmentMembersInjector;
import phoneformat.PhoneFormatProvider;
import app.files.ResponseFileWriter;
import app.network.RetrofitApiProvider;
import app.quarantine.QuarantineDocumentRepository;
import app.quarantine.QuarantineDocumentRepositoryFactory;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.ui.profile.ProfileFlowFragment;
import com.zenberel.delivery.ui.profile.ProfileFlowPresenterProvider;
import com.zenberel.delivery.ui.profile.root.ProfileRootFragment;
import com.zenberel.delivery.ui.profile.root.ProfileRootPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsPresenterFactory;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import navigator.NavigatorProvider;
import navigator.NavigatorSettingsFactory;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;

/**
 * The profile (job 23): the profile flow, its root with the tabs (courier info, settings), the section editor
 * and the vehicle choice.
 * What the profile's screens share (the profile settings, the quarantine documents) is made once here.
 */
final class ProfileScreens {

    private ProfileScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Provider<ProfileSettingsRepository> profileSettings = DoubleCheck.provider(() -> new ProfileSettingsProviderFactory()
                .createProvider(RetrofitApiProvider.getInstance(), PrefsCountryProvider.getProvider().getCountry(),
                        c.getAuthorizationManager()));
        Provider<QuarantineDocumentRepository> quarantineDocuments = DoubleCheck.provider(() ->
                new QuarantineDocumentRepositoryFactory().createRepository(RetrofitApiProvider.getInstance(), c.getApplication(),
                        new ResponseFileWriter(), c.getAuthorizationManager(), c.getRequisiteList()));
        Provider<NavigatorProvider> navigators = DoubleCheck.provider(() -> new NavigatorSettingsFactory()
                .createSettings(PrefsCountryProvider.getProvider().getCountry()));
        NavigationModule navigation = new NavigationModule();

        c.fragment(factories, ProfileFlowFragment.class, f -> new ProfileFlowPresenterProvider()
                .providePresenter(f, navigation.provideProfileScreenFactory()));
        c.fragment(factories, ProfileRootFragment.class, f -> new ProfileRootPresenterFactory().createPresenter(
                c.getAppConfigRepository(), c.getAuthorizationManager(), c.getStringResources(), flowRouter(f),
                quarantineDocuments.get(), CountryStore.requireInstance(),
                navigation.provideProfileRootScreenFactory(profileSettings.get()), f));
        c.bind(factories, ProfileSettingsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            ProfileSettingsFragmentMembersInjector.injectPresenter(f, new ProfileSettingsPresenterFactory().createPresenter(
                    c.getAppConfigRepository(), c.getAuthorizationManager(), profileSettings.get(), c.getRegionProvider(),
                    c.getStringResources(), navigators.get()));
        });
        c.bind(factories, CourierInfoFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            CourierInfoFragmentInjector.setAppConfigProvider(f, c.getAppConfigRepository());
            CourierInfoFragmentInjector.setAutostartProvider(f, new AutostartProvider(c.getApplication()));
            CourierInfoFragmentInjector.setCountryProvider(f, CountryStore.requireInstance());
            CourierInfoFragmentInjector.setPhoneFormatter(f, new PhoneFormatProvider(CountryStore.requireInstance()).getPhoneFormat());
            CourierInfoFragmentInjector.setStrings(f, c.getStringResources());
        });
        c.bind(factories, ProfileSettingSectionEditFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            SectionEditFragmentMembersInjector.injectProfileSettings(f, profileSettings.get());
            SectionEditFragmentMembersInjector.injectAuthorizationManager(f, c.getAuthorizationManager());
        });
        c.bind(factories, SelectVehicleTypeFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            SelectVehicleTypeFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleTypeFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        c.bind(factories, SelectVehicleModelFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            SelectVehicleModelFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleModelFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        c.bind(factories, SelectVehicleNumberFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            SelectVehicleNumberFragmentMembersInjector.injectSettings(f, c.getAppConfigRepository());
            SelectVehicleNumberFragmentMembersInjector.injectCountry(f, PrefsCountryProvider.getProvider().getCountry());
            SelectVehicleNumberFragmentMembersInjector.injectAuthorizationManager(f, c.getAuthorizationManager());
            SelectVehicleNumberFragmentMembersInjector.injectVehicleRepository(f, c.getVehicleProvider());
        });
        c.bind(factories, SelectVehicleConfirmFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
    }

    /** The router of the flow that holds the screen. */
    private static Router flowRouter(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null && !(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
