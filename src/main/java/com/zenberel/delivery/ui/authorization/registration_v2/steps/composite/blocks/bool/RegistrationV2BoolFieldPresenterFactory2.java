/*
 * Builds a RegistrationV2BoolFieldPresenter for Dagger by resolving the field's fragment, the
 * registration form repository and string resources from their providers and passing them to the
 * module's createPresenter. get() delegates to the static provideInstance, which can also be
 * called directly with ready-made arguments. create is a static equivalent of the constructor.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationV2BoolFieldPresenterFactory2 implements dagger.internal.Factory<RegistrationV2BoolFieldPresenter> {
  /**
   * Object whose createPresenter performs the construction; this class only gathers its arguments.
   */
  private final RegistrationV2BoolFieldPresenterFactory module;

  private final Provider<RegistrationV2BoolFieldFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<StringResources> resourcesProvider;

  public RegistrationV2BoolFieldPresenterFactory2(RegistrationV2BoolFieldPresenterFactory module, Provider<RegistrationV2BoolFieldFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * No caching here: each call invokes all three providers and createPresenter again.
   */
  @Override
  public RegistrationV2BoolFieldPresenter get() {
    return provideInstance(module, fragmentProvider.get(), formProvider.get(), resourcesProvider.get());
  }

  public static RegistrationV2BoolFieldPresenterFactory2 create(RegistrationV2BoolFieldPresenterFactory module, Provider<RegistrationV2BoolFieldFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> resourcesProvider) {
    return new RegistrationV2BoolFieldPresenterFactory2(module, fragmentProvider, formProvider, resourcesProvider);
  }

  /**
   * Throws a NullPointerException through Dagger's checkNotNullFromProvides when createPresenter
   * returns null.
   */
  public static RegistrationV2BoolFieldPresenter provideInstance(RegistrationV2BoolFieldPresenterFactory module, RegistrationV2BoolFieldFragment fragment, RegistrationFormRepository form, StringResources resources) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, form, resources));
  }
}
