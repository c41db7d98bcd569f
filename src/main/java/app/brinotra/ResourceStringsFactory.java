package app.brinotra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds the surge pricing indicator presenter from the module and string resources.
 */
public final class ResourceStringsFactory implements Factory<SurgePricingIndicatorPresenter> {
  private final SurgePricingIndicatorFactory module;
  private final javax.inject.Provider<StringResources> stringsProvider;

  public ResourceStringsFactory(SurgePricingIndicatorFactory surgePricingIndicatorFactory, javax.inject.Provider<StringResources> provider) {
    this.module = surgePricingIndicatorFactory;
    this.stringsProvider = provider;
  }

  public static ResourceStringsFactory create(SurgePricingIndicatorFactory factory, javax.inject.Provider<StringResources> provider) {
    return new ResourceStringsFactory(factory, provider);
  }

  /**
   * Static form, usable without an instance once the string resources are already at hand.
   */
  public static SurgePricingIndicatorPresenter provideStrings(SurgePricingIndicatorFactory factory, StringResources resources) {
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(resources));
  }

  @Override
  public SurgePricingIndicatorPresenter get() {
    // Strings are read on every get, and a new presenter is requested from the module each time.
    // Nothing is cached.
    return provideStrings(this.module, this.stringsProvider.get());
  }
}
