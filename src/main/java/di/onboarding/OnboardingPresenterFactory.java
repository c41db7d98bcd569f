/*
 * Dagger factory for the fullscreen image presenter. Each get draws one value from each provider
 * and passes both to the module. The static create and provideInstance methods expose the same
 * wiring without a separate injection step.
 */
package di.onboarding;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an OnboardingFullscreenImagePresenter. The onboardingPresenter provider supplies an
 * OnboardingPresenter, which is passed to the module together with the fragment.
 */
public final class OnboardingPresenterFactory implements Factory<OnboardingFullscreenImagePresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> fragmentProvider;

  /**
   * Supplies the presenter that is passed to the module as the second argument of
   * provideOnboardingFullscreenImagePresenter.
   */
  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  public OnboardingPresenterFactory(
      OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.onboardingPresenterProvider = onboardingPresenterProvider;
  }

  @Override
  public OnboardingFullscreenImagePresenter get() {
    // Both providers are queried on every call, fragment first.
    return provideInstance(module, fragmentProvider.get(), onboardingPresenterProvider.get());
  }

  public static OnboardingPresenterFactory create(
      OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    return new OnboardingPresenterFactory(module, fragmentProvider, onboardingPresenterProvider);
  }

  /**
   * A null from the module is rejected by checkNotNullFromProvides with a NullPointerException
   * rather than returned.
   */
  public static OnboardingFullscreenImagePresenter provideInstance(
      OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment fragment,
      OnboardingPresenter onboardingPresenter) {
    return Preconditions.checkNotNullFromProvides(
        module.provideOnboardingFullscreenImagePresenter(
            fragment, onboardingPresenter));
  }
}
