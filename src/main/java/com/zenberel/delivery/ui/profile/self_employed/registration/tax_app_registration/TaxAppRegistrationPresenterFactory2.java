package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

import selfemployed.SelfEmployedProvider;

/**
 * Dagger factory that builds the presenter through the injected TaxAppRegistrationPresenterFactory
 * instead of a constructor.
 */
public final class TaxAppRegistrationPresenterFactory2 implements Factory<TaxAppRegistrationPresenter> {
  private final TaxAppRegistrationPresenterFactory interactor;

  private final Provider<SelfEmployedProvider> interactor2;

  private final Provider<StringResources> strings;

  private final Provider<AuthorizationManager> authorizationManager;

  public TaxAppRegistrationPresenterFactory2(TaxAppRegistrationPresenterFactory interactor, Provider<SelfEmployedProvider> interactor2, Provider<StringResources> strings, Provider<AuthorizationManager> authorizationManager) {
    this.interactor = interactor;
    this.interactor2 = interactor2;
    this.strings = strings;
    this.authorizationManager = authorizationManager;
  }

  public static TaxAppRegistrationPresenterFactory2 create(TaxAppRegistrationPresenterFactory interactor, Provider<SelfEmployedProvider> interactor2, Provider<StringResources> strings, Provider<AuthorizationManager> authorizationManager) {
    return new TaxAppRegistrationPresenterFactory2(interactor, interactor2, strings, authorizationManager);
  }

  /**
   * Static so callers holding already-resolved dependencies can build the presenter without a
   * factory instance.
   */
  public static TaxAppRegistrationPresenter provideInstance(TaxAppRegistrationPresenterFactory interactor, SelfEmployedProvider interactor2, StringResources strings, AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(interactor.providePresenter(interactor2, strings, authorizationManager));
  }

  @Override
  public TaxAppRegistrationPresenter get() {
    // Each call resolves all three dependencies again and calls createPresenter again; nothing is
    // cached here.
    return provideInstance(interactor, interactor2.get(), strings.get(), authorizationManager.get());
  }
}
