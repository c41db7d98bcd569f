package com.zenberel.delivery.model.announcements;

import com.zenberel.delivery.model.AuthorizationManager;

import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.db.dao.AppDatabase2;
import app.network.ApiBuilder;
import javax.inject.Provider;

/**
 * Each get() resolves all four providers and delegates to the module's createRepository.
 */
public final class AnnouncementsServiceFactory implements Factory<AnnouncementsRepository> {
  private final AnnouncementsFactory module;

  private final Provider<ApiBuilder> apiProvider;

  /**
   * Field names do not match the types. This one supplies AppDatabase2, and schedulerProvider
   * supplies TimeProvider. Arguments are passed by position, so their order must match
   * createRepository.
   */
  private final Provider<AppDatabase2> timeSourceProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<TimeProvider> schedulerProvider;

  public AnnouncementsServiceFactory(AnnouncementsFactory module,
      Provider<ApiBuilder> apiProvider, Provider<AppDatabase2> timeSourceProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<TimeProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AnnouncementsRepository get() {
    return provideAnnouncementsRepository(module, apiProvider.get(), timeSourceProvider.get(), authorizationManagerProvider.get(), schedulerProvider.get());
  }

  /**
   * Static so the repository can be built without a factory instance.
   */
  public static AnnouncementsRepository provideAnnouncementsRepository(
      AnnouncementsFactory instance, ApiBuilder api, AppDatabase2 timeSource,
      AuthorizationManager authorizationManager, TimeProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(instance.createRepository(api, timeSource, authorizationManager, scheduler));
  }

  public static AnnouncementsServiceFactory create(AnnouncementsFactory module,
      Provider<ApiBuilder> apiProvider, Provider<AppDatabase2> timeSourceProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<TimeProvider> schedulerProvider) {
    return new AnnouncementsServiceFactory(module, apiProvider, timeSourceProvider, authorizationManagerProvider, schedulerProvider);
  }
}
