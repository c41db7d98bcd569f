/*
 * Supplies an AutoUpdateController to dependency injection by delegating to
 * AutoupdateProviderFactory.createAutoupdater. The instance holds the module and lazy providers
 * for Context, AppConfigRepository and GlobalErrorHandlerContract. get() resolves all three at
 * call time and hands them to the static provideAutoUpdateService, which rejects a null result.
 * create() is a static shortcut for the constructor.
 */
package com.zenberel.delivery.model.autoupdate;

import android.content.Context;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

public final class AutoUpdateServiceFactory implements Factory<AutoUpdateController> {
  private final AutoupdateProviderFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;

  public AutoUpdateServiceFactory(
      AutoupdateProviderFactory module,
      Provider<Context> contextProvider,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<GlobalErrorHandlerContract> errorHandlerProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Usable without a factory instance when the arguments are already resolved.
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
   * never receives a null controller.
   */
  public static AutoUpdateController provideAutoUpdateService(
      AutoupdateProviderFactory instance,
      Context context,
      AppConfigRepository appConfigProvider,
      GlobalErrorHandlerContract globalErrorHandler
  ) {
    return Preconditions.checkNotNullFromProvides(
        instance.createAutoupdater(context, appConfigProvider, globalErrorHandler));
  }

  public static AutoUpdateServiceFactory create(
      AutoupdateProviderFactory module,
      Provider<Context> contextProvider, Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<GlobalErrorHandlerContract> errorHandlerProvider
  ) {
    return new AutoUpdateServiceFactory(module, contextProvider, appConfigProviderProvider, errorHandlerProvider);
  }

  @Override
  public AutoUpdateController get() {
    // Each call resolves the providers left to right and calls createAutoupdater again. Whether
    // that yields a fresh controller depends on the module.
    return provideAutoUpdateService(module, contextProvider.get(), appConfigProviderProvider.get(), errorHandlerProvider.get());
  }
}
