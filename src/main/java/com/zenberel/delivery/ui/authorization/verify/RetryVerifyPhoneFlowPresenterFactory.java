/*
 * Lets Dagger obtain a RetryVerifyPhoneFlowPresenter: each get() fetches a fragment and a
 * VerificationFlowFactory from providers and passes them through newInstance to the module's
 * createPresenter. A null from createPresenter raises NullPointerException in
 * checkNotNullFromProvides instead of being returned.
 */
package com.zenberel.delivery.ui.authorization.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetryVerifyPhoneFlowPresenterFactory implements Factory<RetryVerifyPhoneFlowPresenter> {
  private final RetryVerifyPhoneFlowPresenterProvider module;

  private final Provider<RetryVerifyPhoneFlowFragment> fragmentProvider;

  /**
   * Supplies the VerificationFlowFactory whose create builds a Screen for a verification flow; the
   * presenter receives the factory itself, not a Screen.
   */
  private final Provider<VerificationFlowFactory> flowProvider;

  public RetryVerifyPhoneFlowPresenterFactory(RetryVerifyPhoneFlowPresenterProvider module,
      Provider<RetryVerifyPhoneFlowFragment> fragmentProvider,
      Provider<VerificationFlowFactory> flowProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.flowProvider = flowProvider;
  }

  public static RetryVerifyPhoneFlowPresenter newInstance(
      RetryVerifyPhoneFlowPresenterProvider module, RetryVerifyPhoneFlowFragment fragment,
      VerificationFlowFactory flow) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, flow));
  }

  public static RetryVerifyPhoneFlowPresenterFactory create(
      RetryVerifyPhoneFlowPresenterProvider module,
      Provider<RetryVerifyPhoneFlowFragment> fragmentProvider,
      Provider<VerificationFlowFactory> flowProvider) {
    return new RetryVerifyPhoneFlowPresenterFactory(module, fragmentProvider, flowProvider);
  }

  @Override
  public RetryVerifyPhoneFlowPresenter get() {
    return newInstance(module, fragmentProvider.get(), flowProvider.get());
  }
}
