package courier.api;

import appconfig.AppConfigRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * Builds a MigrationPopupProvider from the given MigrationPopupStorageFactory and an AppConfigRepository
 * taken from sessionProvider.
 */
public final class MigrationPopupProviderFactory implements dagger.internal.Factory<MigrationPopupProvider> {
  private final MigrationPopupStorageFactory api;

  private final Provider<AppConfigRepository> sessionProvider;

  public MigrationPopupProviderFactory(
      MigrationPopupStorageFactory api, Provider<AppConfigRepository> sessionProvider) {
    this.api = api;
    this.sessionProvider = sessionProvider;
  }

  public static MigrationPopupProviderFactory create(
      MigrationPopupStorageFactory api, Provider<AppConfigRepository> sessionProvider) {
    return new MigrationPopupProviderFactory(api, sessionProvider);
  }

  /**
   * Static form used by get; it can also build a holder without a factory instance.
   */
  public static MigrationPopupProvider provideMigrationPopupProvider(
      MigrationPopupStorageFactory api, AppConfigRepository session) {
    return Preconditions.checkNotNullFromProvides(api.create(session));
  }

  @Override
  public MigrationPopupProvider get() {
    // The repository is fetched from the provider on every call and never cached here.
    return provideMigrationPopupProvider(api, sessionProvider.get());
  }
}
