/*
 * Supplies the text-field block's presenter for Dagger by reading the fragment, form repository
 * and strings from their providers. It passes them to createPresenter on the held
 * RegistrationV2TextFieldPresenterFactory. The instance get() and the static providePresenter
 * share one path, and both reject a null result through Dagger's Preconditions.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationV2TextFieldPresenterFactory2 implements Factory<RegistrationV2TextFieldPresenter> {
  /**
   * Holds the object whose createPresenter builds the presenter; this class only gathers its
   * arguments.
   */
  private final RegistrationV2TextFieldPresenterFactory module;

  private final javax.inject.Provider<RegistrationV2TextFieldFragment> fragmentProvider;

  private final javax.inject.Provider<RegistrationFormRepository> formProvider;

  private final javax.inject.Provider<StringResources> stringsProvider;

  public RegistrationV2TextFieldPresenterFactory2(RegistrationV2TextFieldPresenterFactory module,
                                                  javax.inject.Provider<RegistrationV2TextFieldFragment> fragmentProvider,
                                                  javax.inject.Provider<RegistrationFormRepository> formProvider,
                                                  javax.inject.Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RegistrationV2TextFieldPresenterFactory2 create(RegistrationV2TextFieldPresenterFactory module, javax.inject.Provider<RegistrationV2TextFieldFragment> fragmentProvider, javax.inject.Provider<RegistrationFormRepository> formProvider, javax.inject.Provider<StringResources> stringsProvider) {
    return new RegistrationV2TextFieldPresenterFactory2(module, fragmentProvider, formProvider, stringsProvider);
  }

  /**
   * Static so callers holding the three instances can build the presenter without a factory
   * object. A null from createPresenter throws here.
   */
  public static RegistrationV2TextFieldPresenter providePresenter(RegistrationV2TextFieldPresenterFactory module, RegistrationV2TextFieldFragment fragment, RegistrationFormRepository registrationFormRepository, StringResources stringResources) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, registrationFormRepository, stringResources));
  }

  @Override
  public RegistrationV2TextFieldPresenter get() {
    // Each call asks every provider anew, so provider scoping decides whether instances are shared
    // between presenters.
    return providePresenter(module, fragmentProvider.get(), formProvider.get(), stringsProvider.get());
  }
}
