/*
 * Dagger factory that builds a SurgePricingIndicatorPresenter: get() pulls a StringResources from
 * its provider and hands it, with the module, to provideStrings, which calls createPresenter.
 */
package app.brinotra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

public final class ResourceStringsFactory implements Factory<SurgePricingIndicatorPresenter> {
  private final SurgePricingIndicatorFactory module;
  private final javax.inject.Provider<StringResources> stringsProvider;

  public ResourceStringsFactory(SurgePricingIndicatorFactory surgePricingIndicatorFactory, javax.inject.Provider<StringResources> stringsProvider) {
    this.module = surgePricingIndicatorFactory;
    this.stringsProvider = stringsProvider;
  }

  public static ResourceStringsFactory create(SurgePricingIndicatorFactory factory, javax.inject.Provider<StringResources> stringsProvider) {
    return new ResourceStringsFactory(factory, stringsProvider);
  }

  public static SurgePricingIndicatorPresenter provideStrings(SurgePricingIndicatorFactory factory, StringResources strings) {
    // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null, so a
    // null presenter never reaches the graph.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(strings));
  }

  @Override
  public SurgePricingIndicatorPresenter get() {
    // The provider is queried on every call and nothing is cached here, so each get() calls
    // createPresenter again.
    return provideStrings(this.module, this.stringsProvider.get());
  }
}
