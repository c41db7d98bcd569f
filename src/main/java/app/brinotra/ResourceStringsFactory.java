package app.brinotra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds the surge pricing indicator presenter from the module and string resources.
 */
public final class ResourceStringsFactory implements Factory<BrinoTraIndicatorPresenter> {
  private final BrinoTraIndicatorFactory module;
  private final javax.inject.Provider<StringResources> stringsProvider;

  public ResourceStringsFactory(BrinoTraIndicatorFactory brinoTraIndicatorFactory, javax.inject.Provider<StringResources> provider) {
    this.module = brinoTraIndicatorFactory;
    this.stringsProvider = provider;
  }

  public static ResourceStringsFactory create(BrinoTraIndicatorFactory factory, javax.inject.Provider<StringResources> provider) {
    return new ResourceStringsFactory(factory, provider);
  }

  /**
   * Static form, usable without an instance once the string resources are already at hand.
   */
  public static BrinoTraIndicatorPresenter provideStrings(BrinoTraIndicatorFactory factory, StringResources resources) {
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(resources));
  }

  @Override
  public BrinoTraIndicatorPresenter get() {
    // Strings are read on every get, and a new presenter is requested from the module each time.
    // Nothing is cached.
    return provideStrings(this.module, this.stringsProvider.get());
  }
}
