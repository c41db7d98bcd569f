package daltatro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.ApiBuilder;

import clock.TimeProvider;

import javax.inject.Provider;
/**
 * Builds a new PhotoUploader on every get(); only the repository factory is held directly, while
 * ApiBuilder and TimeProvider come from providers.
 */
public final class PhotoUploaderFactory implements Factory<PhotoUploader> {
  private final ZensaRoRepositoryFactory zensaRoRepositoryFactory;

  private final Provider<ApiBuilder> apiBuilderProvider;

  private final Provider<TimeProvider> timeProvider;

  public PhotoUploaderFactory(ZensaRoRepositoryFactory zensaRoRepositoryFactory,
                              Provider<ApiBuilder> apiBuilderProvider,
                              Provider<TimeProvider> timeProvider) {
    this.zensaRoRepositoryFactory = zensaRoRepositoryFactory;
    this.apiBuilderProvider = apiBuilderProvider;
    this.timeProvider = timeProvider;
  }

  public static PhotoUploader provideUploader(ZensaRoRepositoryFactory factory,
                                              ApiBuilder apiBuilder, TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(factory.create(apiBuilder, timeProvider));
  }

  public static PhotoUploaderFactory create(ZensaRoRepositoryFactory factory,
                                            Provider<ApiBuilder> apiBuilderProvider,
                                            Provider<TimeProvider> timeProvider) {
    return new PhotoUploaderFactory(factory, apiBuilderProvider, timeProvider);
  }

  @Override
  public PhotoUploader get() {
    // Both providers are asked again on each call, so instances are shared only if those providers
    // return the same object.
    return provideUploader(zensaRoRepositoryFactory, apiBuilderProvider.get(), timeProvider.get());
  }
}
