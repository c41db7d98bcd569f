/*
 * Dagger factory for TagInfoPresenter that holds the module plus five providers: the fragment, the
 * timeslots repository, string resources, a Cicerone Router and the time slot list repository.
 * get() resolves every provider on each call and hands the instances to provideInstance.
 * provideInstance calls the module's createPresenter and runs the result through Dagger's non-null
 * check for provided values.
 */
package com.zenberel.delivery.ui.timeslots.taginfo;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

import app.timeslot.TimeSlotListRepository;

public final class TagInfoPresenterFactory2 implements Factory<TagInfoPresenter> {
  private final TagInfoPresenterFactory module;

  private final Provider<TagInfoFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<Router> routerProvider;

  /**
   * Supplies the TimeSlotListRepository, which is passed last to createPresenter.
   */
  private final Provider<TimeSlotListRepository> timeSlotListProviderProvider;

  public TagInfoPresenterFactory2(TagInfoPresenterFactory module,
      Provider<TagInfoFragment> fragmentProvider, Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> stringsProvider, Provider<Router> routerProvider,
      Provider<TimeSlotListRepository> timeSlotListProviderProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.stringsProvider = stringsProvider;
    this.routerProvider = routerProvider;
    this.timeSlotListProviderProvider = timeSlotListProviderProvider;
  }

  public static TagInfoPresenterFactory2 create(TagInfoPresenterFactory module,
      Provider<TagInfoFragment> fragmentProvider, Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> stringsProvider, Provider<Router> routerProvider,
      Provider<TimeSlotListRepository> timeSlotListProviderProvider) {
    return new TagInfoPresenterFactory2(module, fragmentProvider, timeslotsProvider, stringsProvider, routerProvider, timeSlotListProviderProvider);
  }

  /**
   * Argument order follows createPresenter: fragment, timeslots, strings, router, then the list
   * repository. It is not the order the fields are declared in.
   */
  public static TagInfoPresenter provideInstance(TagInfoPresenterFactory module,
      TagInfoFragment fragment, TimeslotsRepository timeslots, StringResources strings,
      Router router, TimeSlotListRepository timeSlotListProvider) {
    // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null, so
    // this factory never hands out a null presenter.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, timeslots, strings, router, timeSlotListProvider));
  }

  @Override
  public TagInfoPresenter get() {
    // Resolution happens on each get() call, so this factory caches nothing itself. Any sharing
    // comes from how the providers are bound.
    return provideInstance(module, fragmentProvider.get(), timeslotsProvider.get(), stringsProvider.get(), routerProvider.get(), timeSlotListProviderProvider.get());
  }
}
