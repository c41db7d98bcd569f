/*
 * Registers injection lambdas for the timeslot screens and builds, once per register call, the
 * objects they share. The tag resource, the timeslots repository, the calendar loader and the
 * day-list repository are wrapped in DoubleCheck, so each is created on its first get() and every
 * later get() returns that same instance. The currency and template formatters are plain providers
 * that build a new object on each get(). All of them draw on the one ApiBuilder and
 * TimeslotsModule taken at the start, and presenters are built only inside the lambdas.
 */
package com.zenberel.delivery.di;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.network.ApiBuilder;
import app.network.RetrofitApiProvider;
import app.registration.di.RegistrationModule;
import app.timeslot.TimeSlotListRepository;
import clock.ServerClock;
import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.model.timeslots.TimeslotsInteractorFactory;
import com.zenberel.delivery.ui.contract_availability.ContractAvailabilityDialogFragment;
import com.zenberel.delivery.ui.contract_availability.ContractAvailabilityDialogFragmentInjector;
import com.zenberel.delivery.model.timeslots.TimeslotsModule;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.model.timeslots.local.TagsResource;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingPresenterFactory;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragmentInjector;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarPresentationModule;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarPresenterFactory;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsPresenterFactory;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsPresenterFactory;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.filter.FilterFragment;
import com.zenberel.delivery.ui.timeslots.filter.FilterFragmentInjector;
import com.zenberel.delivery.ui.timeslots.filter.FilterPresenterFactory;
import com.zenberel.delivery.ui.timeslots.filter.FilterPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListPresenterFactory;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingPresenterFactory;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoFragment;
import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoPresenterFactory;
import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoPresenterFactory2;
import country.CountryStore;
import currency.CurrencyFormatterFactory;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import html.HtmlFormatter;
import java.util.Map;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowPresenterFactory;
import templates.ApiTemplateFormatter;
import templates.ApiTemplateFormatter2;
import timeslot.TimeSlotCalendarLoader;
import ui.timeslots.TimeslotsActivityInjector;

/**
 * The timeslot screens: the calendar, the day's list and its filter with the tags'
 * info, a timeslot's details with its tariff, the booking and the repeat booking. What they
 * share (the timeslots, the calendar, the day lists) is made once here. Also the contract
 * availability notice, which leads to them.
 */
final class TimeslotScreens {

    private TimeslotScreens() {
    }

    /**
     * The shared providers are locals captured by the lambdas, so each call to register makes its
     * own set of them.
     */
    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        // Fetched once here and captured by every provider below, so all of them use the same
        // ApiBuilder.
        ApiBuilder api = RetrofitApiProvider.getInstance();
        // One module instance backs the tag, calendar, day-list and timeslots providers.
        TimeslotsModule module = new TimeslotsModule();
        // Not memoized: each get() reads the country again and builds a new formatter, so a
        // country change shows up in screens injected afterwards.
        Provider<CurrencyFormatUtils> currency = () -> new CurrencyFormatterFactory(CountryStore.requireInstance().getCountry()).create();
        // Memoized, so the timeslots repository, which receives this provider rather than a value,
        // always gets the same tag resource.
        Provider<TagsResource> tags = DoubleCheck.provider(() -> module.provideTagsRepository(api, ServerClock.INSTANCE));
        // Dependencies go in as providers, with method references deferring each getter until the
        // factory asks for it; api is already built, so the lambda around it only hands it over.
        Provider<TimeslotsRepository> timeslots = DoubleCheck.provider(TimeslotsInteractorFactory.create(module, () -> api,
                () -> ServerClock.INSTANCE, c::getApplication, currency, c::getDateFormatter, c::getAuthorizationManager,
                c::getContractRepository, PrefsCountryProvider::getProvider, c::getRegionProvider, tags, c::getChatLauncher));
        // One calendar loader, reused by every calendar presenter.
        Provider<TimeSlotCalendarLoader> calendar = DoubleCheck.provider(() -> module.provideTimeslotCalendar(api,
                c.getAuthorizationManager()));
        // The same memoized provider is kept in the local and stored in timeSlotLists, so both
        // hand out one repository; the list, filter and tag info screens all get it.
        Provider<TimeSlotListRepository> dayLists = c.timeSlotLists = DoubleCheck.provider(() -> module
                .provideTimeslotListRepository(api, c.getRegionProvider(), ServerClock.INSTANCE));
        // Each get() builds a new formatter around a fresh currency formatter from the provider
        // above, so the details and full tariff screens each take their own.
        Provider<ApiTemplateFormatter2> templates = () -> new ApiTemplateFormatter(currency.get(), c.getDateFormatter(),
                HtmlFormatter.INSTANCE);
        // One Handler on the main looper, shared by the calendar and details presenters.
        Handler mainThread = new Handler(Looper.getMainLooper());

        // The activity gets no Android injector here; only its state and navigator are set.
        c.bind(factories, TimeslotsActivity.class, a -> {
            TimeslotsActivityInjector.setState(a, c.getAppConfigRepository());
            TimeslotsActivityInjector.setNavigator(a, c.getOnboardingProvider());
        });
        c.bind(factories, TimeslotsCalendarFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            TimeslotsCalendarFragmentInjector.injectDependency(f, c.getAppConfigRepository());
            // A new presentation module is made on each injection; the presenter takes the shared
            // timeslots repository and calendar loader alongside a currency formatter built just
            // for it.
            f.presenter = TimeslotsCalendarPresenterFactory.provideCalendarPresenter(new TimeslotsCalendarPresentationModule(),
                    f, timeslots.get(), c.getContractRepository(), PrefsCountryProvider.getProvider(), currency.get(),
                    c.getStringResources(), c.getAuthorizationManager(), c.getRegionProvider(), calendar.get(),
                    ServerClock.INSTANCE, mainThread);
        });
        c.bind(factories, TimeslotsListFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The list gets the same timeslots and day-list instances as the filter and tag info
            // presenters.
            f.presenter = TimeslotsListPresenterFactory2.provideTimeslotsListPresenter(new TimeslotsListPresenterFactory(),
                    currency.get(), c.getDateFormatter(), f, timeslots.get(), c.getStringResources(), c.getVehicleProvider(),
                    PrefsCountryProvider.getProvider(), c.getRegionProvider(), dayLists.get());
        });
        c.bind(factories, FilterFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Besides the presenter, the fragment itself receives the date formatter and the
            // region provider.
            FilterFragmentInjector.injectDateFormatter(f, c.getDateFormatter());
            FilterFragmentInjector.injectRepository(f, c.getRegionProvider());
            f.presenter = FilterPresenterFactory2.provideFilterPresenter(new FilterPresenterFactory(), f, c.getDateFormatter(),
                    timeslots.get(), c.getStringResources(), dayLists.get());
        });
        // The tags' info opens in a bottom panel flow, whose router it takes.
        c.flowFragment(factories, TrivialBottomPanelFlowFragment.class,
                f -> new TrivialBottomPanelFlowPresenterFactory().createPresenter(f));
        // Unlike bind, fragment takes a lambda that returns the presenter. panelRouter(f) runs
        // when the lambda does, so by then the tag info fragment must already sit under its bottom
        // panel flow fragment.
        c.fragment(factories, TagInfoFragment.class, f -> TagInfoPresenterFactory2.provideInstance(new TagInfoPresenterFactory(),
                f, timeslots.get(), c.getStringResources(), panelRouter(f), dayLists.get()));
        c.bind(factories, TimeslotDetailsFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Gets a fresh template formatter, the global push handler and the shared main-thread
            // Handler along with the shared timeslots repository.
            f.presenter = TimeslotDetailsPresenterFactory2.provideTimeslotDetailsPresenter(new TimeslotDetailsPresenterFactory(),
                    currency.get(), c.getDateFormatter(), f, timeslots.get(), c.getRegionProvider(), c.getVehicleProvider(),
                    c.getOnboardingProvider(), c.getStringResources(), templates.get(), c.getContractRepository(),
                    c.getAppConfigRepository(), ServerClock.INSTANCE, c.getGlobalPushHandler(), mainThread);
        });
        // The dialog gets only a presenter here, with no Android injector.
        c.bind(factories, FullTariffDetailsDialogFragment.class, f -> f.presenter = FullTariffDetailsPresenterFactory2
                .provideFullTariffDetailsPresenter(new FullTariffDetailsPresenterFactory(), f, templates.get(),
                        c.getStringResources()));
        c.bind(factories, TimeslotBookingFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // A new RegistrationModule on each injection supplies the A/B testing provider.
            f.presenter = TimeslotBookingPresenterFactory2.provideBookingPresenter(new TimeslotBookingPresenterFactory(), f,
                    timeslots.get(), currency.get(), c.getDateFormatter(), new RegistrationModule().provideAbTestingProvider(),
                    c.getOnboardingProvider(), c.getStringResources());
        });
        // A contract's availability notice, whose button opens the timeslots.
        c.bind(factories, ContractAvailabilityDialogFragment.class, f -> {
            // Set directly, as with the onboarding dialog; this dialog gets strings but no
            // presenter.
            f.androidInjector = c.getAndroidInjector();
            ContractAvailabilityDialogFragmentInjector.injectStrings(f, c.getStringResources());
        });
        c.bind(factories, TimeslotRepeatBookingFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Takes the shared timeslots repository, like the booking screen.
            f.presenter = TimeslotRepeatBookingPresenterFactory2.provideInstance(new TimeslotRepeatBookingPresenterFactory(), f,
                    timeslots.get(), c.getDateFormatter(), c.getStringResources());
        });
    }

    /** The router of the bottom panel flow that holds the screen. */
    private static Router panelRouter(Fragment fragment) {
        // Starts at the direct parent, not the fragment itself, and climbs one level per pass; the
        // screen must have a BaseMoxyBottomPanelFlowFragment among its ancestors.
        Fragment parent = fragment.getParentFragment();
        while (!(parent instanceof BaseMoxyBottomPanelFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // Returns the router of the nearest such ancestor; the wildcard cast is enough because
        // only getCicerone is called.
        return ((BaseMoxyBottomPanelFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
