/*
 * Builds a RegistrationV2CompositeStepPresenter for Dagger by pulling the step fragment, the
 * registration form repository and string resources from their providers and handing them to the
 * module's createPresenter. get() goes through the static provideInstance, which can also be
 * called directly with ready-made arguments. create is a static equivalent of the constructor.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationV2CompositeStepPresenterFactory2 implements dagger.internal.Factory<RegistrationV2CompositeStepPresenter> {
  /**
   * Object whose createPresenter does the actual construction; this class only gathers its
   * arguments.
   */
  private final RegistrationV2CompositeStepPresenterFactory module;

  private final Provider<RegistrationV2CompositeStepFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<StringResources> resourcesProvider;

  public RegistrationV2CompositeStepPresenterFactory2(RegistrationV2CompositeStepPresenterFactory module, Provider<RegistrationV2CompositeStepFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Nothing is cached: every call resolves all three providers again and asks the module for a
   * presenter.
   */
  @Override
  public RegistrationV2CompositeStepPresenter get() {
    return provideInstance(module, fragmentProvider.get(), formProvider.get(), resourcesProvider.get());
  }

  public static RegistrationV2CompositeStepPresenterFactory2 create(RegistrationV2CompositeStepPresenterFactory module, Provider<RegistrationV2CompositeStepFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> resourcesProvider) {
    return new RegistrationV2CompositeStepPresenterFactory2(module, fragmentProvider, formProvider, resourcesProvider);
  }

  /**
   * Dagger's checkNotNullFromProvides throws a NullPointerException if createPresenter returns
   * null, so that method must always return an instance.
   */
  public static RegistrationV2CompositeStepPresenter provideInstance(RegistrationV2CompositeStepPresenterFactory module, RegistrationV2CompositeStepFragment fragment, RegistrationFormRepository form, StringResources resources) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, form, resources));
  }
}
