/*
 * Supplies RegistrationV2RegionStepPresenter instances to Dagger by delegating to the
 * createPresenter method of a RegistrationV2RegionStepPresenterFactory module. The constructor, or
 * create, stores the module and five providers. Each get() call pulls a fragment, form repository,
 * region provider, app config repository and string resources from those providers. It then passes
 * them with the module to newInstance, which calls createPresenter and rejects a null result.
 * Nothing is cached here, so every get() builds a presenter through the module again.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region;

import app.region.RegionProvider;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegionStepPresenterFactory implements Factory<RegistrationV2RegionStepPresenter> {
  /**
   * Module whose createPresenter builds the presenter; it is held for the factory's lifetime and
   * reused on every get().
   */
  private final RegistrationV2RegionStepPresenterFactory module;

  private final Provider<RegistrationV2RegionStepFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<RegionProvider> regionProviderProvider;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public RegionStepPresenterFactory(RegistrationV2RegionStepPresenterFactory module,
      Provider<RegistrationV2RegionStepFragment> fragmentProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegionProvider> regionProviderProvider, Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.regionProviderProvider = regionProviderProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  /**
   * Static counterpart to the constructor with the same argument order; it only forwards to it.
   */
  public static RegionStepPresenterFactory create(
      RegistrationV2RegionStepPresenterFactory module,
      Provider<RegistrationV2RegionStepFragment> fragmentProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegionProvider> regionProviderProvider, Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<StringResources> stringsProvider) {
    return new RegionStepPresenterFactory(module, fragmentProvider, formProvider, regionProviderProvider, appConfigProviderProvider, stringsProvider);
  }

  /**
   * Use this when the fragment, form, region, app config and strings are already at hand rather than
   * wrapped in providers.
   */
  public static RegistrationV2RegionStepPresenter newInstance(
      RegistrationV2RegionStepPresenterFactory module, RegistrationV2RegionStepFragment fragment,
      RegistrationFormRepository form, RegionProvider regionProvider, AppConfigRepository appConfigProvider,
      StringResources strings) {
    // checkNotNullFromProvides throws NullPointerException when createPresenter returns null, so a
    // module that yields null fails here instead of handing a null presenter to its caller.
    return Preconditions.checkNotNullFromProvides(
    		module.createPresenter(fragment, form, regionProvider, appConfigProvider, strings));
  }

  @Override
  public RegistrationV2RegionStepPresenter get() {
    // Providers are queried in createPresenter's parameter order: fragment, form, region provider,
    // app config, strings. Each get() asks them again, so the new presenter receives whatever they
    // return on that call.
    return newInstance(module, fragmentProvider.get(), formProvider.get(), regionProviderProvider.get(), appConfigProviderProvider.get(), stringsProvider.get());
  }
}
