package ru.mibetec.model.captcha;

import dagger.internal.c_2;
import dagger.internal.f_2;

import app.network.ApiBuilder;

import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

@SuppressWarnings("unchecked")
public final class CaptchaFactory implements c_2<CaptchaHandler> {
  private final CaptchaProviderFactory module;

  private final pl.a_2<ApiBuilder> serviceProvider;

  private final pl.a_2<GlobalErrorHandlerContract> errorHandlerProvider;

  public CaptchaFactory(CaptchaProviderFactory module, pl.a_2<ApiBuilder> serviceProvider,
      pl.a_2<GlobalErrorHandlerContract> errorHandlerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CaptchaHandler get() {
    // Both providers are resolved on every call, so each get() builds a new handler from the
    // current dependencies.
    return provideCaptcha(module, serviceProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Exposed statically so generated components can create the handler without holding a factory
   * instance.
   */
  public static CaptchaHandler provideCaptcha(CaptchaProviderFactory module, ApiBuilder service,
      GlobalErrorHandlerContract errorHandler) {
    return f_2.e(module.createProvider(service, errorHandler));
  }

  public static CaptchaFactory create(CaptchaProviderFactory module,
      pl.a_2<ApiBuilder> serviceProvider, pl.a_2<GlobalErrorHandlerContract> errorHandlerProvider) {
    return new CaptchaFactory(module, serviceProvider, errorHandlerProvider);
  }
}
