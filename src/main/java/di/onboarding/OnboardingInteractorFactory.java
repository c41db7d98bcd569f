package di.onboarding;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an OnboardingPresenter through the module from the fragment.
 */
public final class OnboardingInteractorFactory implements Factory<OnboardingPresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> paramsProvider;

  public OnboardingInteractorFactory(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // The fragment is taken from its provider on each call and is not cached here.
    return provideInstance(module, paramsProvider.get());
  }

  public static OnboardingInteractorFactory create(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> paramsProvider) {
    return new OnboardingInteractorFactory(module, paramsProvider);
  }

  /**
   * Static path for callers that already hold the fragment.
   */
  public static OnboardingPresenter provideInstance(OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment params) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingPresenter(params));
  }
}
