/*
 * Registers injectors for the new message, topic and report topic lists, announcement, orders,
 * about and web view activities, and for the API address fragment. register first builds four
 * memoized providers: message topics, announcements, screen notifications and translations. Each
 * is created on its first get and then shared; for example, the announcement, orders and about
 * activities all hold one announcements repository. The activities are filled through setters or
 * injector helpers, and only the API address fragment is given an Android injector.
 */
package com.zenberel.delivery.di;

import app.network.RetrofitApiProvider;
import app.screennotification.ScreenNotificationManagerFactory;
import clock.ServerClock;
import com.zenberel.delivery.model.announcements.AnnouncementsFactory;
import com.zenberel.delivery.model.announcements.AnnouncementsRepository;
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
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragmentInjector;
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
import screennotification.ScreenNotificationManager;
import translations.TranslationsProvider;
import translations.TranslationsRepositoryFactory;
import updates.UpdateChecker;

/**
 * The messages side screens: the new message or problem report and its topic lists, the operator's announcement,
 * about, the web page, and the test tools' API address screen (their list is bound in ServicesScreens, beside the order pop-up it shows). What they share is made once here.
 */
final class MessagesScreens {

    private MessagesScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // The country is read on every get, at each screen's injection.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // One topic list, built over the shared Retrofit provider, country database and server
        // clock, serves both the new message and message topics activities.
        Provider<MessageTopicListSource> topics = DoubleCheck.provider(() -> new MessageTopicListFactory()
                .create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        // The announcements repository is built once from the network, country database,
        // authorization manager and clock.
        Provider<AnnouncementsRepository> announcements = DoubleCheck.provider(() -> new AnnouncementsFactory()
                .createRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), c.getAuthorizationManager(),
                        ServerClock.INSTANCE));
        // The screen notification manager reads the country database and order provider, and only
        // the orders activity takes it.
        Provider<ScreenNotificationManager> screenNotifications = DoubleCheck.provider(() -> new ScreenNotificationManagerFactory()
                .create(c.getCountryDatabase(), c.getOrderProvider()));
        // Translations are built once from the application, network, country database and clock.
        Provider<TranslationsProvider> translations = DoubleCheck.provider(() -> TranslationsRepositoryFactory.INSTANCE
                .create(c.getApplication(), RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));

        c.bind(factories, NewMessageActivity.class, a -> {
            // The country is read at injection, so the new message screen keeps the country that
            // was current when it opened.
            NewMessageActivityInjector.injectCountry(a, country.get());
            NewMessageActivityInjector.injectInteractor(a, topics.get());
        });
        // The topics screen receives the same memoized topic list as the new message screen.
        c.bind(factories, MessageTopicsActivity.class, a -> MessageTopicsActivityInjector.injectMembers(a, topics.get()));
        // Unlike message topics, the report topic list is not memoized, so each report topics
        // activity gets a new one.
        c.bind(factories, ReportTopicsActivity.class, a -> ReportTopicsActivityInjector.injectInteractor(a,
                new ReportTopicListProvider().create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE)));
        c.bind(factories, AnnouncementActivity.class, a -> {
            AnnouncementActivityInjector.setAnnouncementsRepository(a, announcements.get());
            // The announcement screen also reads the app config repository.
            AnnouncementActivityInjector.setAppSettings(a, c.getAppConfigRepository());
        });
        // The home opens the announcement that the courier has not confirmed yet, and reads the app's update check.
        c.bind(factories, OrdersActivity.class, a -> {
            // The orders activity shares the announcements repository with the announcement and
            // about screens.
            a.setAnnouncementsRepository(announcements.get());
            // The update controller comes straight from the component; the about screen uses the
            // same getter, cast to UpdateChecker.
            a.setAutoUpdateController(c.getAutoUpdateController());
            // the screen that a tapped system notification stands for (the push service stored it)
            a.setScreenNotificationManager(screenNotifications.get());
        });
        c.bind(factories, AboutActivity.class, a -> {
            AboutActivityInjector.setAppSettings(a, c.getAppConfigRepository());
            // The about screen gets the shared announcements repository as well.
            AboutActivityInjector.setAnnouncementsRepository(a, announcements.get());
            // The app's update check (AutoupdateProvider, which is also the UpdateChecker that about refreshes).
            AboutActivityInjector.setUpdateChecker(a, (UpdateChecker) c.getAutoUpdateController());
            // The memoized translations provider is what the about screen receives as its
            // analytics tracker.
            AboutActivityInjector.setAnalyticsTracker(a, translations.get());
            // The vehicle provider is what the about screen receives as its device info.
            AboutActivityInjector.setDeviceInfo(a, c.getVehicleProvider());
        });
        // The web view only needs the app config repository.
        c.bind(factories, WebViewActivity.class, a -> WebViewActivityInjector.injectAppConfig(a, c.getAppConfigRepository()));
        c.bind(factories, ApiUrlFragment.class, f -> {
            // The Android injector is set first, as in the other fragment bindings, then the
            // country read at injection.
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            ApiUrlFragmentInjector.setCountry(f, country.get());
            // The session storage is what the screen receives as its server config.
            ApiUrlFragmentInjector.setServerConfig(f, c.getSessionStorage());
        });
    }
}
