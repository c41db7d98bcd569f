package com.zenberel.delivery.model.timeslots;

import app.network.ApiBuilder;
import clock.TimeProvider;
import com.zenberel.delivery.model.timeslots.local.TagsResource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for TagsResource. dbProvider supplies the ApiBuilder and subsidiesProvider
 * supplies the TimeProvider.
 */
public final class TimeslotsLocalFactory implements Factory<TagsResource> {
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> dbProvider;

  private final Provider<TimeProvider> subsidiesProvider;

  public TimeslotsLocalFactory(TimeslotsModule module, Provider<ApiBuilder> dbProvider,
      Provider<TimeProvider> subsidiesProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.subsidiesProvider = subsidiesProvider;
  }

  /**
   * Resolves both providers on every call and asks the module again; nothing is cached here.
   */
  @Override
  public TagsResource get() {
    return provideInstance(module, dbProvider.get(), subsidiesProvider.get());
  }

  public static TimeslotsLocalFactory create(TimeslotsModule module,
      Provider<ApiBuilder> dbProvider, Provider<TimeProvider> subsidiesProvider) {
    return new TimeslotsLocalFactory(module, dbProvider, subsidiesProvider);
  }

  public static TagsResource provideInstance(TimeslotsModule module, ApiBuilder apiBuilder,
      TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTagsRepository(apiBuilder, timeProvider));
  }
}
