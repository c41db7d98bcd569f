package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import app.resources3.PromoCodeRepository;
import ru.mibetec.base.resource.strings.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the promo-code presenter. The module builds the presenter from the fragment,
 * the form repository, the PromoCodeRepository and the strings, which are read from the fields below.
 */
public final class RegistrationV2PromoCodePresenterFactory implements Factory<RegistrationV2PromoCodePresenter> {
  private final RegistrationV2PromoCodePresenterModule module;

  private final Provider<RegistrationV2PromoCodeFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<PromoCodeRepository> promoCodeProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public RegistrationV2PromoCodePresenterFactory(RegistrationV2PromoCodePresenterModule module, Provider<RegistrationV2PromoCodeFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<PromoCodeRepository> promoCodeProviderProvider, Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.promoCodeProviderProvider = promoCodeProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RegistrationV2PromoCodePresenterFactory create(RegistrationV2PromoCodePresenterModule module, Provider<RegistrationV2PromoCodeFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<PromoCodeRepository> promoCodeProviderProvider, Provider<StringResources> stringsProvider) {
    return new RegistrationV2PromoCodePresenterFactory(module, fragmentProvider, formProvider, promoCodeProviderProvider, stringsProvider);
  }

  /**
   * This is static, so generated code can build the presenter without a factory instance. The
   * result of the module's provide passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static RegistrationV2PromoCodePresenter providePresenter(RegistrationV2PromoCodePresenterModule module, RegistrationV2PromoCodeFragment fragment, RegistrationFormRepository registrationFormRepository, PromoCodeRepository promoCodeProvider, StringResources stringResources) {
    return Preconditions.checkNotNullFromProvides(module.provide(fragment, registrationFormRepository, promoCodeProvider, stringResources));
  }

  @Override
  public RegistrationV2PromoCodePresenter get() {
    // get() is called on every field at each call and nothing is cached here, so each call goes
    // back to the module.
    return providePresenter(module, fragmentProvider.get(), formProvider.get(), promoCodeProviderProvider.get(), stringsProvider.get());
  }
}
