/*
 * Supplies the spacer block's presenter for Dagger. Each get() reads the fragment, form repository
 * and strings from their providers and hands them to createPresenter on the held
 * RegistrationV2SpacePresenterFactory. The static providePresenter does the same work for callers
 * that already hold the instances and rejects a null presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationV2SpacePresenterFactory2 implements Factory<RegistrationV2SpacePresenter> {
  private final RegistrationV2SpacePresenterFactory module;

  private final javax.inject.Provider<RegistrationV2SpaceFragment> fragmentProvider;

  private final javax.inject.Provider<RegistrationFormRepository> formProvider;

  private final javax.inject.Provider<StringResources> stringsProvider;

  public RegistrationV2SpacePresenterFactory2(RegistrationV2SpacePresenterFactory module, javax.inject.Provider<RegistrationV2SpaceFragment> fragmentProvider, javax.inject.Provider<RegistrationFormRepository> formProvider, javax.inject.Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RegistrationV2SpacePresenterFactory2 create(RegistrationV2SpacePresenterFactory module, javax.inject.Provider<RegistrationV2SpaceFragment> fragmentProvider, javax.inject.Provider<RegistrationFormRepository> formProvider, javax.inject.Provider<StringResources> stringsProvider) {
    return new RegistrationV2SpacePresenterFactory2(module, fragmentProvider, formProvider, stringsProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws if createPresenter returns null, so a missing
   * presenter fails here at injection rather than later.
   */
  public static RegistrationV2SpacePresenter providePresenter(RegistrationV2SpacePresenterFactory module, RegistrationV2SpaceFragment fragment, RegistrationFormRepository registrationFormRepository, StringResources stringResources) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, registrationFormRepository, stringResources));
  }

  @Override
  public RegistrationV2SpacePresenter get() {
    // The providers are queried in argument order on every call, and nothing is cached here, so
    // each get() asks createPresenter again.
    return providePresenter(module, fragmentProvider.get(), formProvider.get(), stringsProvider.get());
  }
}
