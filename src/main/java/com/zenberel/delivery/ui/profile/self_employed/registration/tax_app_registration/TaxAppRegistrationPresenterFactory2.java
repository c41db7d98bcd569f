/*
 * Builds a TaxAppRegistrationPresenter on demand as a Dagger Factory. The constructor, or create,
 * stores the module and three providers. Each get call pulls a SelfEmployedProvider,
 * StringResources and AuthorizationManager from those providers and passes them through
 * provideInstance to the module's providePresenter. The result goes through
 * checkNotNullFromProvides, so a null from the module fails at injection time instead of reaching
 * the screen.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

import selfemployed.SelfEmployedProvider;

public final class TaxAppRegistrationPresenterFactory2 implements Factory<TaxAppRegistrationPresenter> {
  private final TaxAppRegistrationPresenterFactory module;

  private final Provider<SelfEmployedProvider> selfEmployedProviderProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public TaxAppRegistrationPresenterFactory2(TaxAppRegistrationPresenterFactory module, Provider<SelfEmployedProvider> selfEmployedProviderProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    this.module = module;
    this.selfEmployedProviderProvider = selfEmployedProviderProvider;
    this.stringsProvider = stringsProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static TaxAppRegistrationPresenterFactory2 create(TaxAppRegistrationPresenterFactory module, Provider<SelfEmployedProvider> selfEmployedProviderProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    return new TaxAppRegistrationPresenterFactory2(module, selfEmployedProviderProvider, stringsProvider, authorizationManagerProvider);
  }

  /**
   * Static, so callers that already hold resolved dependencies can build a presenter without a
   * Factory instance or any providers.
   */
  public static TaxAppRegistrationPresenter provideInstance(TaxAppRegistrationPresenterFactory module, SelfEmployedProvider selfEmployedProvider, StringResources strings, AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(selfEmployedProvider, strings, authorizationManager));
  }

  @Override
  public TaxAppRegistrationPresenter get() {
    // Each call asks all three providers again and calls providePresenter again. Whether the
    // dependencies are shared or fresh depends on those providers and the module, not on this
    // class.
    return provideInstance(module, selfEmployedProviderProvider.get(), stringsProvider.get(), authorizationManagerProvider.get());
  }
}
