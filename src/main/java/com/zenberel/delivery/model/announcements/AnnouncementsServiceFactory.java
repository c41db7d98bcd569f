/*
 * Dagger factory for AnnouncementsRepository that passes the module's createRepository an API
 * builder, the app database, the authorization manager and a clock. Each of these is drawn from
 * its provider at the time get is called. Whether callers share one repository therefore depends
 * on the module and on how those providers are bound.
 */
package com.zenberel.delivery.model.announcements;

import com.zenberel.delivery.model.AuthorizationManager;

import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.db.dao.AppDatabase2;
import app.network.ApiBuilder;
import javax.inject.Provider;

public final class AnnouncementsServiceFactory implements Factory<AnnouncementsRepository> {
  private final AnnouncementsFactory module;

  private final Provider<ApiBuilder> apiBuilderProvider;

  /**
   * Arguments are passed by position, so their order must match createRepository.
   */
  private final Provider<AppDatabase2> databaseProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<TimeProvider> clockProvider;

  public AnnouncementsServiceFactory(AnnouncementsFactory module,
      Provider<ApiBuilder> apiBuilderProvider, Provider<AppDatabase2> databaseProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<TimeProvider> clockProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
    this.databaseProvider = databaseProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AnnouncementsRepository get() {
    // Each call asks every provider again and runs createRepository again.
    return provideAnnouncementsRepository(module, apiBuilderProvider.get(), databaseProvider.get(), authorizationManagerProvider.get(), clockProvider.get());
  }

  public static AnnouncementsRepository provideAnnouncementsRepository(
      AnnouncementsFactory instance, ApiBuilder apiBuilder, AppDatabase2 database,
      AuthorizationManager authorizationManager, TimeProvider clock) {
    // checkNotNullFromProvides throws if createRepository returns null, so callers never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.createRepository(apiBuilder, database, authorizationManager, clock));
  }

  /**
   * Only wraps the given providers; nothing is resolved until get is called.
   */
  public static AnnouncementsServiceFactory create(AnnouncementsFactory module,
      Provider<ApiBuilder> apiBuilderProvider, Provider<AppDatabase2> databaseProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<TimeProvider> clockProvider) {
    return new AnnouncementsServiceFactory(module, apiBuilderProvider, databaseProvider, authorizationManagerProvider, clockProvider);
  }
}
