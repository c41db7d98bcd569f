/*
 * Dagger factory that produces a CaptchaHandler by delegating to
 * CaptchaProviderFactory.createProvider. Each call to get() resolves the ApiBuilder and the
 * GlobalErrorHandlerContract from their providers and passes them, along with the module, to
 * provideCaptcha. Nothing is cached here, so every get() asks the module again.
 */
package ru.mibetec.model.captcha;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.ApiBuilder;

import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

@SuppressWarnings("unchecked")
public final class CaptchaFactory implements Factory<CaptchaHandler> {
  private final CaptchaProviderFactory module;

  private final javax.inject.Provider<ApiBuilder> builderProvider;

  private final javax.inject.Provider<GlobalErrorHandlerContract> errorHandlerProvider;

  public CaptchaFactory(CaptchaProviderFactory module, javax.inject.Provider<ApiBuilder> builderProvider,
      javax.inject.Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CaptchaHandler get() {
    return provideCaptcha(module, builderProvider.get(), errorHandlerProvider.get());
  }

  public static CaptchaHandler provideCaptcha(CaptchaProviderFactory module, ApiBuilder builder,
      GlobalErrorHandlerContract errorHandler) {
    // Throws NullPointerException if the module returns null, because a provides method must not
    // yield null.
    return Preconditions.checkNotNullFromProvides(module.createProvider(builder, errorHandler));
  }

  public static CaptchaFactory create(CaptchaProviderFactory module,
      javax.inject.Provider<ApiBuilder> builderProvider, javax.inject.Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
    // Static entry point; it only stores the three arguments.
    return new CaptchaFactory(module, builderProvider, errorHandlerProvider);
  }
}
