/*
 * Dagger factory that yields an OnboardingPresenter: each get takes a fragment from the provider
 * and asks the module's provideOnboardingPresenter for the presenter.
 */
package di.onboarding;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingInteractorFactory implements Factory<OnboardingPresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> fragmentProvider;

  public OnboardingInteractorFactory(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // A fragment is taken from the provider on every call; whether the presenter is new each time
    // depends on the module.
    return provideInstance(module, fragmentProvider.get());
  }

  public static OnboardingInteractorFactory create(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider) {
    return new OnboardingInteractorFactory(module, fragmentProvider);
  }

  /**
   * Static, so it can be used without a factory instance. Preconditions.checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static OnboardingPresenter provideInstance(OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingPresenter(fragment));
  }
}
