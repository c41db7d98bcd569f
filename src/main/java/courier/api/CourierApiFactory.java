package courier.api;

import appconfig.AppConfigRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * Builds a CourierApiHolder from the given MigrationPopupStorageFactory and an AppConfigRepository
 * taken from sessionProvider.
 */
public final class CourierApiFactory implements dagger.internal.Factory<CourierApiHolder> {
  private final MigrationPopupStorageFactory api;

  private final Provider<AppConfigRepository> sessionProvider;

  public CourierApiFactory(
      MigrationPopupStorageFactory api, Provider<AppConfigRepository> sessionProvider) {
    this.api = api;
    this.sessionProvider = sessionProvider;
  }

  public static CourierApiFactory create(
      MigrationPopupStorageFactory api, Provider<AppConfigRepository> sessionProvider) {
    return new CourierApiFactory(api, sessionProvider);
  }

  /**
   * Static form used by get; it can also build a holder without a factory instance.
   */
  public static CourierApiHolder provideCourierApi(
      MigrationPopupStorageFactory api, AppConfigRepository session) {
    return Preconditions.checkNotNullFromProvides(api.create(session));
  }

  @Override
  public CourierApiHolder get() {
    // The repository is fetched from the provider on every call and never cached here.
    return provideCourierApi(api, sessionProvider.get());
  }
}
