package di.onboarding;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an OnboardingFullscreenImagePresenter. The interactor provider supplies an
 * OnboardingPresenter, which is passed to the module together with the fragment.
 */
public final class OnboardingPresenterFactory implements Factory<OnboardingFullscreenImagePresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> paramsProvider;

  private final Provider<OnboardingPresenter> interactorProvider;

  public OnboardingPresenterFactory(
      OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> paramsProvider,
      Provider<OnboardingPresenter> interactorProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public OnboardingFullscreenImagePresenter get() {
    // Both providers are queried on every get(), so scoping is left to them.
    return provideInstance(module, paramsProvider.get(), interactorProvider.get());
  }

  public static OnboardingPresenterFactory create(
      OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> paramsProvider,
      Provider<OnboardingPresenter> interactorProvider) {
    return new OnboardingPresenterFactory(module, paramsProvider, interactorProvider);
  }

  /**
   * Static path for callers that already hold the resolved fragment and presenter, so no providers
   * are needed.
   */
  public static OnboardingFullscreenImagePresenter provideInstance(
      OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment params,
      OnboardingPresenter interactor) {
    return Preconditions.checkNotNullFromProvides(
        module.provideOnboardingFullscreenImagePresenter(
            params, interactor));
  }
}
