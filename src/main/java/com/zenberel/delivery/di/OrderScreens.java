/*
 * Sets up the members of an order's page and its tabs, the navigator dialogs, the order editing
 * and address screens, the check-in screens and the check-in issues flow. register first makes
 * memoised providers: cash-on-delivery payments, order version history, check-in issues,
 * navigators, translations, order actions, order editing and the geocoder. Each is built on its
 * first get() and then shared by every screen that asks for it, and the version history feeds both
 * the issues provider and the editing provider. Screens opened inside a flow find their router at
 * injection time through flowRouter, which climbs the fragment tree. The order tabs share inject
 * and the dialogs share dialog for their common members.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import app.checkin2.OrderActionButtonFactory;
import app.orderview.OrderMapper;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.ui.orders.BaseOrderActivityInjector;
import com.zenberel.delivery.ui.orders.OrderActionsPresenter;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrderDetailsActivityInjector;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragment;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragmentMembersInjector;
import ru.mibetec.model.edit_order.EditOrderContract;
import ru.mibetec.model.edit_order.EditOrderProviderFactory;
import app.ui.dialogs.LatenessDialog;
import com.zenberel.delivery.ui.maps.MapWrapperFragment;
import com.zenberel.delivery.ui.maps.MapWrapperFragmentInjector;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;
import com.zenberel.delivery.ui.navigator.NavigatorDialogInjector;
import com.zenberel.delivery.ui.navigator.NavigatorFragmentInjector;
import com.zenberel.delivery.ui.navigator.NavigatorProfileFragmentInjector;
import com.zenberel.delivery.ui.navigator.NavigatorProposalFragment;
import com.zenberel.delivery.ui.navigator.NavigatorSelectFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragmentMembersInjector;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragmentMembersInjector;
import dialogs.BaseDialogFragment;
import html.HtmlFormatter;
import navigator.NavigatorProvider;
import navigator.NavigatorSettingsFactory;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import templates.ApiTemplateFormatter;
import translations.TranslationsProvider;
import translations.TranslationsRepositoryFactory;
import wellador.CallTracker;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.files.ResponseFileWriter;
import app.network.RetrofitApiProvider;
import checkin.CheckinIssueRepositoryFactory;
import checkin.FailedDeliveryProvider;
import clock.ServerClock;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.cod.CodPaymentProviderFactory;
import com.zenberel.delivery.navigation.CheckinIssuesScreenFactory;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.card.CardCheckInPresenterFactory;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInPresenterFactory;
import com.zenberel.delivery.ui.checkin.delayed.DelayedEditPhoneFragment;
import com.zenberel.delivery.ui.checkin.delayed.PhoneFormatterInjector;
import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInFragment;
import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInPresenterFactory;
import com.zenberel.delivery.ui.orders.BaseOrderFragment;
import com.zenberel.delivery.ui.orders.rate.RateClientFragment;
import com.zenberel.delivery.ui.orders.rate.RateClientFragmentMembersInjector;
import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragment;
import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragmentSetters;
import country.CountryStore;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import invoice.InvoiceFactory;
import java.util.Map;
import javax.inject.Provider;
import navigation.Router;
import orderversion.OrderVersionHistoryFactory;
import orderversion.OrderVersionHistoryProvider;
import phoneformat.PhoneFormatProvider;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowPresenterFactory;
import ru.mibetec.base.ui.trivial.TrivialFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialFlowPresenterFactory;
import ru.mibetec.ui.checkin_issues.CheckInIssuesFragment;
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterFactory;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFragment;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerPresenterFactory;
import sms.SmsServiceFactory;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.navigation.AddressSelectionScreenFactory;
import com.zenberel.delivery.navigation.EditOrderScreenFactory;
import geocoder.GeocoderApi;
import geocoding.AddressRepository;
import geocoding.GeocodingServiceFactory;
import ru.mibetec.base.formatter.phone.local.PhoneFormat;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.ui.address_selection.SelectAddressFragment;
import ru.mibetec.ui.address_selection.SelectAddressPresenterFactory;
import ru.mibetec.ui.address_selection.SelectAddressPresenterFactory2;
import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowFragment;
import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowPresenterFactory;
import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowPresenterFactory2;
import ru.mibetec.ui.edit_order.EditOrderFragment;
import ru.mibetec.ui.edit_order.EditOrderFragmentInjector;
import ru.mibetec.ui.edit_order.EditOrderPresenterFactory;
import ru.mibetec.ui.edit_order.EditOrderPresenterFactory2;
import suggestions.AddressInteractor;
import com.zenberel.delivery.navigation.ReturnOptionsScreenFactory;
import ru.mibetec.ui.return_options.ReturnOptionsFragment;
import ru.mibetec.ui.return_options.ReturnOptionsPresenterFactory;
import ru.mibetec.ui.return_options.ReturnOptionsPresenterFactory2;

/**
 * An order's screens: the details tabs (transactions, rating)
 * the check-in pages and the check-in issues. What they share (the cash-on-delivery payments) is made once here.
 */
final class OrderScreens {

    private OrderScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // The country the start-up resolved, as the component takes it.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // DoubleCheck builds the payments provider on the first get() and returns that object
        // afterwards. The order page, its information tab, the action button factory and the card
        // and delayed check-ins therefore all hold one instance.
        Provider<CodPaymentProvider> codPayments = DoubleCheck.provider(() -> new CodPaymentProviderFactory()
                .createCodPaymentProvider(RetrofitApiProvider.getInstance(), ServerClock.INSTANCE, c.getAppConfigRepository(),
                        c.getGlobalPushHandler(), c.getDeviceInfo(),
                        c.getCourierDatabase(), c.getAuthorizationManager(), application));
        // Lazy like the others: checkinIssues and editOrder both call versions.get() inside their
        // own factories. Whichever of them is built first also builds this one, and both then
        // share it.
        Provider<OrderVersionHistoryProvider> versions = DoubleCheck.provider(() -> new OrderVersionHistoryFactory()
                .create(c.getOrderProvider(), c.getCourierDatabase(), ServerClock.INSTANCE));
        // Built at the first check-in issues or return options injection. Its arguments include
        // the shared version history, which is built at that point if nothing has needed it yet.
        Provider<FailedDeliveryProvider> checkinIssues = DoubleCheck.provider(() -> new CheckinIssueRepositoryFactory()
                .create(c.getOrderProvider(), versions.get(), RetrofitApiProvider.getInstance(), ServerClock.INSTANCE));

        c.bind(factories, OrderDetailsTransactionsFragment.class, f -> {
            inject(c, f);
            OrderDetailsTransactionsFragmentSetters.setStrings(f, c.getStringResources());
            // A new invoice provider, with its own ResponseFileWriter, is made on every injection
            // of this tab.
            OrderDetailsTransactionsFragmentSetters.setInvoiceProvider(f, new InvoiceFactory()
                    .create(RetrofitApiProvider.getInstance(), application, new ResponseFileWriter()));
        });
        c.bind(factories, RateClientFragment.class, f -> {
            // The rating tab gets the common tab members first. The country is read at this
            // injection, and the Retrofit provider, date formatter and strings follow one setter
            // each.
            inject(c, f);
            RateClientFragmentMembersInjector.injectBuilder(f, RetrofitApiProvider.getInstance());
            RateClientFragmentMembersInjector.injectCountry(f, country.get());
            RateClientFragmentMembersInjector.injectDateFormatterContact(f, c.getDateFormatter());
            RateClientFragmentMembersInjector.injectStrings(f, c.getStringResources());
        });
        // The order's page: its information and map tabs, the navigator apps they open, the lateness notice.
        Provider<NavigatorProvider> navigators = DoubleCheck.provider(() -> new NavigatorSettingsFactory()
                .createSettings(country.get()));
        // Used here only by the map tab. It is built from the same four inputs as the profile's
        // translations provider but is a separate DoubleCheck, memoised on its own.
        Provider<TranslationsProvider> translations = DoubleCheck.provider(() -> TranslationsRepositoryFactory.INSTANCE
                .create(application, RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        // ApplicationModule.INSTANCE supplies both the presenter and the auto-clicker detector.
        // country.get() here is read once, when the first order page asks for the presenter, and
        // stays with the memoised presenter after that.
        Provider<OrderActionsPresenter> orderActions = DoubleCheck.provider(() -> ApplicationModule.INSTANCE.provideOrdersPresenter(
                RetrofitApiProvider.getInstance(), c.getAppConfigRepository(), c.getOrderProvider(), c.getCourierDataRepository(),
                c.getAuthorizationManager(), country.get(), c.getChatLauncher(), ApplicationModule.INSTANCE.getAutoClickerDetector()));
        // The phone format comes from PrefsCountryProvider rather than from country. Like the
        // other arguments it is read when the first order page is injected and then kept inside
        // the memoised editing provider.
        Provider<EditOrderContract> editOrder = DoubleCheck.provider(() -> new EditOrderProviderFactory().create(application,
                RetrofitApiProvider.getInstance(), c.getOrderProvider(), versions.get(),
                new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat()));
        c.bind(factories, OrderDetailsActivity.class, a -> {
            // One action manager and one currency formatter are made per activity injection. Each
            // goes both to the activity and, through OrderMapper and the button factory, to the
            // order's buttons, so both sides use the same instances.
            ActionManager actionManager = ApplicationModule.INSTANCE.getActionManager(c.getAuthorizationManager());
            CurrencyFormatUtils currency = new CurrencyFormatUtils(country.get());
            // The base order activity's members are set first and
            // OrderDetailsActivityInjector.injectMembers runs last.
            BaseOrderActivityInjector.setActionManager(a, actionManager);
            BaseOrderActivityInjector.setSessionHelper(a, c.getAppConfigRepository());
            BaseOrderActivityInjector.setAuthorizationManager(a, c.getAuthorizationManager());
            BaseOrderActivityInjector.setCountry(a, country.get());
            BaseOrderActivityInjector.setDateFormatter(a, c.getDateFormatter());
            BaseOrderActivityInjector.setMapProvider(a, navigators.get());
            BaseOrderActivityInjector.setOrderBatchRepository(a, c.getOrderBatchRepository());
            BaseOrderActivityInjector.setOrderActions(a, orderActions.get());
            BaseOrderActivityInjector.setConfirmationHandler(a, c.getCourierDataRepository());
            BaseOrderActivityInjector.setOrderProvider(a, c.getOrderProvider());
            BaseOrderActivityInjector.setDraftStorage(a, versions.get());
            BaseOrderActivityInjector.setMapSettings(a, c.getRegionProvider());
            BaseOrderActivityInjector.setStringResolver(a, c.getStringResources());
            // The contract repository fills two parameters. codPayments.get() is called twice, but
            // being memoised it returns one object for both the activity and the button factory.
            OrderDetailsActivityInjector.injectMembers(a, c.getContractRepository(), c.getContractRepository(), editOrder.get(),
                    c.getAppConfigRepository(), c.getStringResources(), c.getCourierDataRepository(), c.getGlobalPushHandler(),
                    codPayments.get(), c.getOnboardingProvider(), new OrderActionButtonFactory(c.getAppConfigRepository(), ServerClock.INSTANCE,
                            codPayments.get(), currency, new OrderMapper(actionManager, c.getContractRepository(), currency,
                            c.getDateFormatter()), c.getWaitingService(), c.getStringResources()));
        });
        c.bind(factories, OrderInformationFragment.class, f -> {
            // Every tab derived from BaseOrderFragment gets its child injector and order source
            // this way before its own members.
            inject(c, f);
            CurrencyFormatUtils currency = new CurrencyFormatUtils(country.get());
            // One PhoneFormatProvider serves both the call tracker, through getPhoneFormat(), and
            // the fragment's own phone format field.
            PhoneFormatProvider phoneFormat = new PhoneFormatProvider(PrefsCountryProvider.getProvider());
            // The template formatter shares the currency formatter made just above, so the
            // templates and the injected formatter use the same country.
            OrderInformationFragmentMembersInjector.injectApiTemplateFormatter(f,
                    new ApiTemplateFormatter(currency, c.getDateFormatter(), HtmlFormatter.INSTANCE));
            OrderInformationFragmentMembersInjector.injectAppConfigProvider(f, c.getAppConfigRepository());
            OrderInformationFragmentMembersInjector.injectCodPaymentProvider(f, codPayments.get());
            OrderInformationFragmentMembersInjector.injectContractProvider(f, c.getContractRepository());
            OrderInformationFragmentMembersInjector.injectCountry(f, country.get());
            OrderInformationFragmentMembersInjector.injectCurrencyFormatUtils(f, currency);
            OrderInformationFragmentMembersInjector.injectDateFormatterContract(f, c.getDateFormatter());
            OrderInformationFragmentMembersInjector.injectManager(f, c.getAuthorizationManager());
            OrderInformationFragmentMembersInjector.injectNavigatorProvider(f, navigators.get());
            // A new call tracker is made per injection, built from the server clock, the phone
            // format and the Retrofit provider.
            OrderInformationFragmentMembersInjector.injectPhoneCallsTrackingProvider(f, new CallTracker(ServerClock.INSTANCE,
                    phoneFormat.getPhoneFormat(), RetrofitApiProvider.getInstance()));
            OrderInformationFragmentMembersInjector.injectPhoneFormatProviderContract(f, phoneFormat);
            OrderInformationFragmentMembersInjector.injectStrings(f, c.getStringResources());
        });
        c.bind(factories, OrderDetailsChatFragment.class, f -> {
            inject(c, f);
            OrderDetailsChatFragmentMembersInjector.injectAppConfigProvider(f, c.getAppConfigRepository());
            OrderDetailsChatFragmentMembersInjector.injectChat(f, c.getChatLauncher());
        });
        c.bind(factories, OrderDetailsMapFragment.class, f -> {
            // The child injector is set directly here rather than through inject, so nothing in
            // this lambda sets an order source for the map tab.
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            OrderDetailsMapFragmentMembersInjector.injectMapConfig(f, c.getAppConfigRepository());
            OrderDetailsMapFragmentMembersInjector.injectCountry(f, country.get());
            OrderDetailsMapFragmentMembersInjector.injectNavigatorProvider(f, navigators.get());
            OrderDetailsMapFragmentMembersInjector.injectRegionProvider(f, c.getRegionProvider());
            // The map tab is the only screen in this file that takes the memoised translations
            // provider.
            OrderDetailsMapFragmentMembersInjector.injectTranslationsProvider(f, translations.get());
        });
        c.bind(factories, MapWrapperFragment.class, f -> {
            // This wrapper gets its child injector through its own injector class, not
            // DaggerFragment_MembersInjector, and its map provider from the app config repository.
            MapWrapperFragmentInjector.injectChildInjector(f, c.getAndroidInjector());
            MapWrapperFragmentInjector.injectMapProvider(f, c.getAppConfigRepository());
        });
        // The lateness notice needs nothing beyond its child injector.
        c.bind(factories, LatenessDialog.class, f -> dialog(c, f));
        // Both navigator dialogs and the default navigator screens receive the same memoised
        // navigators object, built with the country read at its first use.
        c.bind(factories, NavigatorSelectFragment.class, f -> {
            dialog(c, f);
            NavigatorDialogInjector.injectNavigatorDialog(f, navigators.get());
        });
        c.bind(factories, NavigatorProposalFragment.class, f -> {
            dialog(c, f);
            NavigatorFragmentInjector.injectNavigator(f, navigators.get());
        });
        c.bind(factories, DefaultNavigatorProfileFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            NavigatorProfileFragmentInjector.injectProfile(f, navigators.get());
        });
        c.bind(factories, ProfileSettingsDefaultNavigatorFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            ProfileSettingsDefaultNavigatorFragmentMembersInjector.injectNavigator(f, navigators.get());
        });
        // Editing an order: the time interval picker, in a bottom panel flow.
        c.flowFragment(factories, TrivialBottomPanelFlowFragment.class, f -> new TrivialBottomPanelFlowPresenterFactory()
                .createPresenter(f));
        // flowRouter(f) runs when the picker is injected, so the picker must already sit under a
        // flow fragment at that moment.
        c.fragment(factories, DateTimeIntervalPickerFragment.class, f -> new DateTimeIntervalPickerPresenterFactory()
                .createPresenter(f, c.getRegionProvider(), ServerClock.INSTANCE, c.getDateFormatter(), flowRouter(f),
                        c.getStringResources()));
        // Editing an order: its page, in a trivial flow, and the address picker's flow and screen.
        Provider<AddressRepository> geocoder = DoubleCheck.provider(() -> new GeocodingServiceFactory().create(
                c.getAppConfigRepository(), RetrofitApiProvider.getInstance(), application, c.getRegionProvider()));
        c.bind(factories, EditOrderFragment.class, f -> {
            // One phone format is read at injection and used by both the formatter field and the
            // deferred presenter.
            PhoneFormat phoneFormat = new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat();
            f.androidInjector = c.getAndroidInjector();
            EditOrderFragmentInjector.injectPhoneFormatter(f, phoneFormat);
            // The presenter is deferred: presenterProvider runs the factories only when it is
            // called. flowRouter(f), editOrder.get() and the country are therefore evaluated then,
            // not at injection.
            f.presenterProvider = () -> EditOrderPresenterFactory2.createPresenter(new EditOrderPresenterFactory(), f,
                    c.getOrderProvider(), editOrder.get(), phoneFormat, new CurrencyFormatUtils(country.get()),
                    c.getDateFormatter(), flowRouter(f), c.getStringResources(), new EditOrderScreenFactory());
        });
        // The address flow's presenter takes only the fragment and a new screen factory.
        c.fragment(factories, SimpleSelectAddressFlowFragment.class, f -> SimpleSelectAddressFlowPresenterFactory2
                .provideSimpleSelectAddressFlowPresenter(new SimpleSelectAddressFlowPresenterFactory(), f,
                        new AddressSelectionScreenFactory()));
        // A new AddressInteractor, with its own GeocoderApi created as a NEW_2_x API with a fresh
        // GsonBuilder, is made per injection. The geocoder repository is the memoised one.
        c.fragment(factories, SelectAddressFragment.class, f -> SelectAddressPresenterFactory2.provideSelectAddressPresenter(
                new SelectAddressPresenterFactory(), f, c.getStringResources(), new AddressInteractor(RetrofitApiProvider
                        .getInstance().createApi(GeocoderApi.class, ApiType.NEW_2_x, new GsonBuilder(), "GeocoderApi")),
                geocoder.get(), c.getRegionProvider()));
        c.bind(factories, CardCheckInFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The card check-in shares the memoised payments provider with the order page.
            f.presenter = new CardCheckInPresenterFactory().create(codPayments.get(), f, c.getOrderProvider(),
                    c.getStringResources());
        });
        c.bind(factories, DelayedCheckInFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // A new PhoneFormatProvider is made here, while the payments provider is the shared
            // one.
            f.presenter = new DelayedCheckInPresenterFactory().createPresenter(c.getAppConfigRepository(), ServerClock.INSTANCE,
                    f, new PhoneFormatProvider(PrefsCountryProvider.getProvider()), codPayments.get(), c.getStringResources(),
                    c.getDateFormatter());
        });
        c.bind(factories, DelayedEditPhoneFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The phone format is read from PrefsCountryProvider at each injection.
            PhoneFormatterInjector.injectPhoneFormatter(f, new PhoneFormatProvider(PrefsCountryProvider.getProvider()).getPhoneFormat());
        });
        // Each injection builds a new SMS service from the Retrofit provider, the server clock and
        // the app config repository.
        c.fragment(factories, ManualCodeCheckInFragment.class, f -> new ManualCodeCheckInPresenterFactory().createPresenter(
                ServerClock.INSTANCE, f, new SmsServiceFactory().create(RetrofitApiProvider.getInstance(), ServerClock.INSTANCE,
                        c.getAppConfigRepository()), c.getStringResources(), c.getDateFormatter(),
                new PhoneFormatProvider(PrefsCountryProvider.getProvider()), c.getAuthorizationManager(), c.getOrderProvider()));

        // The check-in issues open in a trivial flow, whose router they take (and so do the return options after them).
        c.fragment(factories, TrivialFlowFragment.class, f -> new TrivialFlowPresenterFactory().createPresenter(f));
        // Check-in issues and return options both get the same memoised checkinIssues object, and
        // both take the router of the flow that holds them.
        c.fragment(factories, CheckInIssuesFragment.class, f -> new CheckInIssuesPresenterFactory().create(f,
                checkinIssues.get(), c.getOrderProvider(), c.getOrderBatchRepository(), flowRouter(f),
                new CheckinIssuesScreenFactory(), c.getStringResources()));
        // The currency formatter is made per injection with the country read at that moment.
        c.fragment(factories, ReturnOptionsFragment.class, f -> ReturnOptionsPresenterFactory2.createPresenter(
                new ReturnOptionsPresenterFactory(), f, checkinIssues.get(), c.getDateFormatter(),
                new CurrencyFormatUtils(country.get()), flowRouter(f), c.getStringResources(), new ReturnOptionsScreenFactory()));
    }

    /** The app's router of the flow that holds the screen (the flows make theirs as navigation.Router). */
    static Router flowRouter(Fragment fragment) {
        // The search starts from the direct parent, never the fragment itself, so a flow fragment
        // calling this gets the router of an enclosing flow.
        Fragment parent = fragment.getParentFragment();
        // Stops at the nearest ancestor of either flow type. The screen must have such an
        // ancestor, because the loop has no other exit. Example: for picker, then a plain wrapper,
        // then a bottom panel flow, the loop steps up once and the bottom panel branch supplies
        // the router.
        while (!(parent instanceof BaseMoxyFlowFragment) && !(parent instanceof BaseMoxyBottomPanelFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // The two flow bases expose their Cicerone under different names, cicerone() and
        // getCicerone(). The router is cast to navigation.Router, the type the presenters here
        // take.
        return (Router) (parent instanceof BaseMoxyFlowFragment ? ((BaseMoxyFlowFragment<?>) parent).cicerone()
                : ((BaseMoxyBottomPanelFlowFragment<?>) parent).getCicerone()).getRouter();
    }

    /** What every tab of an order's page takes: the child injector and the order's source. */
    private static void inject(DaggerApplicationComponent c, BaseOrderFragment f) {
        DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
        // The order source is assigned to the field directly, after the child injector.
        f.orderProvider = c.getOrderProvider();
    }

    /** A dialog's child injector. */
    private static void dialog(DaggerApplicationComponent c, BaseDialogFragment f) {
        // Dialogs take their child injector as a plain field rather than through
        // DaggerFragment_MembersInjector.
        f.androidInjector = c.getAndroidInjector();
    }
}
