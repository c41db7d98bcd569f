package com.zenberel.delivery.ui.timeslots.taginfo;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

import app.timeslot.TimeSlotListRepository;

/**
 * Dagger factory for TagInfoPresenter that calls the module on every get(). No presenter instance
 * is kept between calls.
 */
public final class TagInfoPresenterFactory2 implements Factory<TagInfoPresenter> {
  private final TagInfoPresenterFactory module;

  private final Provider<TagInfoFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsProvider;

  private final Provider<StringResources> resourcesProvider;

  /**
   * This provider supplies the Router that reaches createPresenter as router.
   */
  private final Provider<Router> formatterProvider;

  /**
   * This provider supplies the TimeSlotListRepository that reaches createPresenter as
   * ratingFormatter.
   */
  private final Provider<TimeSlotListRepository> ratingProvider;

  public TagInfoPresenterFactory2(TagInfoPresenterFactory module,
      Provider<TagInfoFragment> fragmentProvider, Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> resourcesProvider, Provider<Router> formatterProvider,
      Provider<TimeSlotListRepository> ratingProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.resourcesProvider = resourcesProvider;
    this.formatterProvider = formatterProvider;
    this.ratingProvider = ratingProvider;
  }

  public static TagInfoPresenterFactory2 create(TagInfoPresenterFactory module,
      Provider<TagInfoFragment> fragmentProvider, Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> resourcesProvider, Provider<Router> formatterProvider,
      Provider<TimeSlotListRepository> ratingProvider) {
    return new TagInfoPresenterFactory2(module, fragmentProvider, timeslotsProvider, resourcesProvider, formatterProvider, ratingProvider);
  }

  /**
   * Argument order follows createPresenter: fragment, timeslots, resources, router, then the list
   * repository. It is not the order the fields are declared in.
   */
  public static TagInfoPresenter provideInstance(TagInfoPresenterFactory module,
      TagInfoFragment fragment, TimeslotsRepository timeslots, StringResources resources,
      Router router, TimeSlotListRepository ratingFormatter) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, timeslots, resources, router, ratingFormatter));
  }

  @Override
  public TagInfoPresenter get() {
    // All five providers are resolved on each call, so each get() yields a new presenter.
    return provideInstance(module, fragmentProvider.get(), timeslotsProvider.get(), resourcesProvider.get(), formatterProvider.get(), ratingProvider.get());
  }
}
