package com.zenberel.delivery.ui.timeslots.taginfo;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.Router;

import pl.a_2;

import ru.mibetec.base.resource.strings.StringResources;

import app.timeslot.TimeSlotListRepository;

/**
 * Dagger factory for TagInfoPresenter that calls the module on every get(). No presenter instance
 * is kept between calls.
 */
public final class TagInfoPresenterFactory2 implements Factory<TagInfoPresenter> {
  private final TagInfoPresenterFactory module;

  private final a_2<TagInfoFragment> fragmentProvider;

  private final a_2<TimeslotsRepository> timeslotsProvider;

  private final a_2<StringResources> resourcesProvider;

  /**
   * This provider supplies the Router that reaches createPresenter as router.
   */
  private final a_2<Router> formatterProvider;

  /**
   * This provider supplies the TimeSlotListRepository that reaches createPresenter as
   * ratingFormatter.
   */
  private final a_2<TimeSlotListRepository> ratingProvider;

  public TagInfoPresenterFactory2(TagInfoPresenterFactory module,
      a_2<TagInfoFragment> fragmentProvider, a_2<TimeslotsRepository> timeslotsProvider,
      a_2<StringResources> resourcesProvider, a_2<Router> formatterProvider,
      a_2<TimeSlotListRepository> ratingProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.resourcesProvider = resourcesProvider;
    this.formatterProvider = formatterProvider;
    this.ratingProvider = ratingProvider;
  }

  public static TagInfoPresenterFactory2 create(TagInfoPresenterFactory module,
      a_2<TagInfoFragment> fragmentProvider, a_2<TimeslotsRepository> timeslotsProvider,
      a_2<StringResources> resourcesProvider, a_2<Router> formatterProvider,
      a_2<TimeSlotListRepository> ratingProvider) {
    return new TagInfoPresenterFactory2(module, fragmentProvider, timeslotsProvider, resourcesProvider, formatterProvider, ratingProvider);
  }

  /**
   * Argument order follows createPresenter: fragment, timeslots, resources, router, then the list
   * repository. It is not the order the fields are declared in.
   */
  public static TagInfoPresenter provideInstance(TagInfoPresenterFactory module,
      TagInfoFragment fragment, TimeslotsRepository timeslots, StringResources resources,
      Router router, TimeSlotListRepository ratingFormatter) {
    return Preconditions.e(module.createPresenter(fragment, timeslots, resources, router, ratingFormatter));
  }

  @Override
  public TagInfoPresenter get() {
    // All five providers are resolved on each call, so each get() yields a new presenter.
    return provideInstance(module, fragmentProvider.get(), timeslotsProvider.get(), resourcesProvider.get(), formatterProvider.get(), ratingProvider.get());
  }
}
