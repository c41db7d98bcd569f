/*
 * Dagger factory that builds a PhotoUploader by handing an ApiBuilder and a TimeProvider to
 * ContractPointRepositoryFactory.create. get pulls both dependencies from their providers on each
 * call and delegates to the static provideUploader.
 */
package daltatro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.ApiBuilder;

import clock.TimeProvider;

import javax.inject.Provider;
public final class PhotoUploaderFactory implements Factory<PhotoUploader> {
  private final ContractPointRepositoryFactory contractPointRepositoryFactory;

  private final Provider<ApiBuilder> apiBuilderProvider;

  private final Provider<TimeProvider> timeProvider;

  public PhotoUploaderFactory(ContractPointRepositoryFactory contractPointRepositoryFactory,
                              Provider<ApiBuilder> apiBuilderProvider,
                              Provider<TimeProvider> timeProvider) {
    this.contractPointRepositoryFactory = contractPointRepositoryFactory;
    this.apiBuilderProvider = apiBuilderProvider;
    this.timeProvider = timeProvider;
  }

  public static PhotoUploader provideUploader(ContractPointRepositoryFactory factory,
                                              ApiBuilder apiBuilder, TimeProvider timeProvider) {
    // A null from create is rejected with an exception by checkNotNullFromProvides instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(factory.create(apiBuilder, timeProvider));
  }

  public static PhotoUploaderFactory create(ContractPointRepositoryFactory factory,
                                            Provider<ApiBuilder> apiBuilderProvider,
                                            Provider<TimeProvider> timeProvider) {
    return new PhotoUploaderFactory(factory, apiBuilderProvider, timeProvider);
  }

  @Override
  public PhotoUploader get() {
    // Nothing is cached here: each call requests fresh dependencies and goes through create again.
    return provideUploader(contractPointRepositoryFactory, apiBuilderProvider.get(), timeProvider.get());
  }
}
