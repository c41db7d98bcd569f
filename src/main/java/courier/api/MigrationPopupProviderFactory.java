/*
 * Dagger factory that produces a MigrationPopupProvider by resolving an AppConfigRepository from
 * its provider and passing it to MigrationPopupStorageFactory.create. Every get() asks the
 * provider again and calls the module again, so any caching or scoping is left to whatever
 * component wraps this factory.
 */
package courier.api;

import appconfig.AppConfigRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * Builds a MigrationPopupProvider from the given MigrationPopupStorageFactory and an AppConfigRepository
 * taken from appConfigProviderProvider.
 */
public final class MigrationPopupProviderFactory implements dagger.internal.Factory<MigrationPopupProvider> {
  private final MigrationPopupStorageFactory module;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  public MigrationPopupProviderFactory(
      MigrationPopupStorageFactory module, Provider<AppConfigRepository> appConfigProviderProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
  }

  public static MigrationPopupProviderFactory create(
      MigrationPopupStorageFactory module, Provider<AppConfigRepository> appConfigProviderProvider) {
    return new MigrationPopupProviderFactory(module, appConfigProviderProvider);
  }

  public static MigrationPopupProvider provideMigrationPopupProvider(
      MigrationPopupStorageFactory module, AppConfigRepository appConfigProvider) {
    // If the module's create returns null, this throws rather than handing null to the injection
    // graph.
    return Preconditions.checkNotNullFromProvides(module.create(appConfigProvider));
  }

  @Override
  public MigrationPopupProvider get() {
    return provideMigrationPopupProvider(module, appConfigProviderProvider.get());
  }
}
