/*
 * Resolves an ApiBuilder and a TimeProvider on each get call and passes them to
 * TimeslotsModule.provideTagsRepository, keeping no instance of its own.
 */
package com.zenberel.delivery.model.timeslots;

import app.network.ApiBuilder;
import clock.TimeProvider;
import com.zenberel.delivery.model.timeslots.local.TagsResource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for TagsResource.
 */
public final class TimeslotsLocalFactory implements Factory<TagsResource> {
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> builderProvider;

  private final Provider<TimeProvider> clockProvider;

  public TimeslotsLocalFactory(TimeslotsModule module, Provider<ApiBuilder> builderProvider,
      Provider<TimeProvider> clockProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * The argument order (builder, then clock) matches the module method's parameter order.
   */
  @Override
  public TagsResource get() {
    return provideInstance(module, builderProvider.get(), clockProvider.get());
  }

  public static TimeslotsLocalFactory create(TimeslotsModule module,
      Provider<ApiBuilder> builderProvider, Provider<TimeProvider> clockProvider) {
    return new TimeslotsLocalFactory(module, builderProvider, clockProvider);
  }

  /**
   * Callable without a factory instance; a null from the module makes checkNotNullFromProvides
   * throw.
   */
  public static TagsResource provideInstance(TimeslotsModule module, ApiBuilder apiBuilder,
      TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTagsRepository(apiBuilder, timeProvider));
  }
}
