/*
 * Sets up how the side screens and the camera activity get their members. register makes three
 * providers once per call and then gives c.bind one lambda per screen class, which fills that
 * screen's fields. Most fragment lambdas first give the fragment the component's AndroidInjector,
 * so its child fragments are injected through the same component, and then set a presenter built
 * from component getters and these providers. Only the help repository is memoised by DoubleCheck,
 * so every help menu gets the same one. The country and waiting page providers ask again on each
 * get().
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.CameraActivityInjector;
import android.app.Application;
import app.balance.history.BalanceTransactionRepositoryFactory;
import app.di.factory.NotificationSettingsFragment;
import app.di.factory.NotificationSettingsModule;
import app.help.HelpInstructionsRepository;
import app.help.HelpInstructionsRepositoryFactory;
import app.network.RetrofitApiProvider;
import app.waitingpage.WaitingPageProvider;
import app.waitingpage2.WaitingPageFragment;
import app.waitingpage2.WaitingPagePresenterFactory;
import app.waitingpage3.WaitingForApprovalFragment;
import app.waitingpage3.WaitingPagePresenterProvider;
import app.registration.approved.RegistrationApprovedFragment;
import app.registration.approved.RegistrationApprovedPresenterFactory;
import app.ui.registration.RegistrationFailedFragment;
import app.ui.registration.RegistrationFailedPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageBooleanRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPagePhotoRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageRequisiteFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageRequisiteFragmentInjector;
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment;
import ui.banned.BannedFragment;
import ui.banned.BannedPresenterFactory;
import clock.ServerClock;
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment;
import com.zenberel.delivery.ui.help.article.HelpInstructionPresenterFactory;
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment;
import com.zenberel.delivery.ui.help.menu.HelpMenuPresenterFactory;
import com.zenberel.delivery.ui.transactions.TransactionsFragment;
import com.zenberel.delivery.ui.transactions.TransactionsFragmentModule;
import country.CountryStore;
import currency.CurrencyFormatterFactory;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.Arrays;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.model.country.Country;

/**
 * The side screens: help menu and articles, transactions, the waiting page and its pages, notification
 * settings. What they share (the help store) is made once here; the waiting page is the app's one.
 */
final class MiscScreens {

    private MiscScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // The country the start-up resolved, as the component takes it.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // A method reference rather than a DoubleCheck: each get() calls
        // c.getWaitingPageProvider() again, so every waiting-state screen below receives whatever
        // that getter returns at its own injection.
        Provider<WaitingPageProvider> waitingPage = c::getWaitingPageProvider;
        // DoubleCheck builds the repository on the first get(), which is the first help menu
        // injection, and returns that same object on every later get(). The API provider, country
        // database and clock it is built from are read only at that first call.
        Provider<HelpInstructionsRepository> help = DoubleCheck.provider(() -> new HelpInstructionsRepositoryFactory()
                .create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));

        // The camera screen that every photo goes through (check-in, documents, a route's place)
        c.bind(factories, CameraActivity.class, a -> CameraActivityInjector.inject(a, c.getAppConfigRepository()));
        // The child injector is set before the presenter, as in the other fragment lambdas here.
        // The presenter takes the fragment itself, the shared help store and the waiting page
        // provider.
        c.bind(factories, HelpMenuFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new HelpMenuPresenterFactory().createPresenter(f, help.get(), waitingPage.get(),
                    c.getStringResources());
        });
        c.bind(factories, HelpInstructionFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // country.get() runs at each injection, so the article reads the country from
            // CountryStore at the moment it opens, not once when register ran.
            f.presenter = new HelpInstructionPresenterFactory().createPresenter(f, country.get());
        });
        c.bind(factories, TransactionsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // A fresh module per injection; provideParameters(f) derives the screen's parameters
            // from the fragment itself before the presenter is built from them.
            TransactionsFragmentModule module = new TransactionsFragmentModule();
            // Unlike the help store, the balance repository and the currency formatter are built
            // anew on each injection, so two transactions screens never share them. The formatter
            // takes the country read at that same moment.
            f.presenter = module.providePresenter(module.provideParameters(f), new BalanceTransactionRepositoryFactory()
                            .create(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE),
                    new CurrencyFormatterFactory(country.get()).create(), c.getDateFormatter(), c.getStringResources());
        });
        c.bind(factories, WaitingPageFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // This presenter takes no fragment, only the authorization manager and the waiting
            // page provider.
            f.presenter = new WaitingPagePresenterFactory().createPresenter(c.getAuthorizationManager(), waitingPage.get());
        });
        // The waiting page's pages (one a state) and the resubmit page's requisite blocks share its provider.
        c.bind(factories, WaitingForApprovalFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new WaitingPagePresenterProvider().providePresenter(c.getStringResources());
        });
        c.bind(factories, ResubmitRequisitesFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new ResubmitRequisitesPresenterFactory().createPresenter(waitingPage.get(), c.getStringResources());
        });
        c.bind(factories, RegistrationApprovedFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new RegistrationApprovedPresenterFactory().createPresenter(waitingPage.get());
        });
        c.bind(factories, RegistrationFailedFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new RegistrationFailedPresenterFactory().createPresenter(waitingPage.get());
        });
        c.bind(factories, BannedFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Argument order follows BannedPresenterFactory.createPresenter: date formatter,
            // authorization manager, strings, then the waiting page provider.
            f.presenter = new BannedPresenterFactory().createPresenter(c.getDateFormatter(), c.getAuthorizationManager(),
                    c.getStringResources(), waitingPage.get());
        });
        // The four requisite block types share one body. The explicit type argument on asList
        // makes each element a Class of some WaitingPageRequisiteFragment, so f in the lambda has
        // a type that injectPresenter accepts. A further block type only needs adding to this
        // list.
        for (Class<? extends WaitingPageRequisiteFragment<?>> type : Arrays.<Class<? extends WaitingPageRequisiteFragment<?>>>asList(
                WaitingPageBooleanRequisiteFragment.class, WaitingPageFileRequisiteFragment.class,
                WaitingPagePhotoRequisiteFragment.class, WaitingPageTextRequisiteFragment.class)) {
            c.bind(factories, type, f -> {
                DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
                WaitingPageRequisiteFragmentInjector.injectPresenter(f, waitingPage.get());
            });
        }
        c.bind(factories, NotificationSettingsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The notification settings presenter is built on each injection and depends only on
            // the app config repository.
            f.presenter = new NotificationSettingsModule().createPresenter(c.getAppConfigRepository());
        });
    }
}
