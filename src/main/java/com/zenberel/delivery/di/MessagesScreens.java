package com.zenberel.delivery.di;

import android.content.Context;
import app.network.RetrofitApiProvider;
import app.registration.di.RegistrationModule;
import clock.ServerClock;
import com.zenberel.delivery.model.announcements.AnnouncementsFactory;
import com.zenberel.delivery.model.announcements.AnnouncementsRepository;
import com.zenberel.delivery.model.autoupdate.AutoupdateProvider;
import com.zenberel.delivery.ui.about.AboutActivity;
import com.zenberel.delivery.ui.about.AboutActivityInjector;
import com.zenberel.delivery.ui.announcment.AnnouncementActivity;
import com.zenberel.delivery.ui.announcment.AnnouncementActivityInjector;
import com.zenberel.delivery.ui.messages.MessageTopicsActivity;
import com.zenberel.delivery.ui.messages.MessageTopicsActivityInjector;
import com.zenberel.delivery.ui.messages.NewMessageActivity;
import com.zenberel.delivery.ui.messages.NewMessageActivityInjector;
import com.zenberel.delivery.ui.messages.ReportTopicsActivity;
import com.zenberel.delivery.ui.messages.ReportTopicsActivityInjector;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragmentInjector;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragmentInjector;
import com.zenberel.delivery.ui.web_view.WebViewActivity;
import com.zenberel.delivery.ui.web_view.WebViewActivityInjector;
import country.CountryStore;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import messages.topic.MessageTopicListFactory;
import messages.topic.MessageTopicListSource;
import report.topic.wiring.ReportTopicListProvider;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.utils.Installer;
import translations.TranslationsProvider;
import translations.TranslationsRepositoryFactory;
import updates.UpdateChecker;

/**
 * The messages side screens: the new message or problem report and its topic lists, the operator's announcement,
 * about, the web page, and the test tools (their list and the API address). What they share is made once here.
 */
final class MessagesScreens {

    private MessagesScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        Provider<MessageTopicListSource> topics = DoubleCheck.provider(() -> new MessageTopicListFactory()
                .create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        Provider<AnnouncementsRepository> announcements = DoubleCheck.provider(() -> new AnnouncementsFactory()
                .createRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), c.getAuthorizationManager(),
                        ServerClock.INSTANCE));
        Provider<TranslationsProvider> translations = DoubleCheck.provider(() -> TranslationsRepositoryFactory.INSTANCE
                .create(c.getApplication(), RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        // The update check with no store to ask (the store update sources wait on Play Core and Huawei stand-ins):
        // it still finds an update that the server's minimum version requires.
        Provider<UpdateChecker> updates = DoubleCheck.provider(() -> new AutoupdateProvider(
                c.getApplication().getSharedPreferences("autoupdate", Context.MODE_PRIVATE), c.getAppConfigRepository(),
                GlobalErrorHandler.getInstance(), null, null, Installer.INSTANCE.getInstallerType()));

        c.bind(factories, NewMessageActivity.class, a -> {
            NewMessageActivityInjector.injectCountry(a, country.get());
            NewMessageActivityInjector.injectInteractor(a, topics.get());
        });
        c.bind(factories, MessageTopicsActivity.class, a -> MessageTopicsActivityInjector.injectMembers(a, topics.get()));
        c.bind(factories, ReportTopicsActivity.class, a -> ReportTopicsActivityInjector.injectInteractor(a,
                new ReportTopicListProvider().create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE)));
        c.bind(factories, AnnouncementActivity.class, a -> {
            AnnouncementActivityInjector.setAnnouncementsRepository(a, announcements.get());
            AnnouncementActivityInjector.setAppSettings(a, c.getAppConfigRepository());
        });
        c.bind(factories, AboutActivity.class, a -> {
            AboutActivityInjector.setAppSettings(a, c.getAppConfigRepository());
            AboutActivityInjector.setAnnouncementsRepository(a, announcements.get());
            AboutActivityInjector.setUpdateChecker(a, updates.get());
            AboutActivityInjector.setAnalyticsTracker(a, translations.get());
            AboutActivityInjector.setDeviceInfo(a, c.getVehicleProvider());
        });
        c.bind(factories, WebViewActivity.class, a -> WebViewActivityInjector.injectAppConfig(a, c.getAppConfigRepository()));
        c.bind(factories, TestUtilsListFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            TestUtilsListFragmentInjector.setPreferences(f, c.getOnboardingProvider());
            TestUtilsListFragmentInjector.setApiClient(f, new RegistrationModule().provideState());
            TestUtilsListFragmentInjector.setNavigator(f, c.getLocatorMalfunctionFlags());
            TestUtilsListFragmentInjector.setCountry(f, PrefsCountryProvider.getProvider());
            TestUtilsListFragmentInjector.setOrderRepository(f, c.getAppReviewProvider());
            TestUtilsListFragmentInjector.setLogger(f, c::readRawText);
        });
        c.bind(factories, ApiUrlFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            ApiUrlFragmentInjector.setCountry(f, country.get());
            ApiUrlFragmentInjector.setServerConfig(f, c.getSessionStorage());
        });
    }
}
