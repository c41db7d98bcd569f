/*
 * Supplies a CodPaymentProvider for dependency injection by calling
 * CodPaymentProviderFactory.createCodPaymentProvider with eight dependencies. The instance stores
 * the module and one Provider per dependency. get() resolves them all at call time and passes them
 * to the static provideCodPaymentProvider, which rejects a null result. create() only wraps the
 * constructor. The dependencies are an ApiBuilder, a TimeProvider, AppConfigRepository,
 * GlobalPushHandlerContract, DeviceInfoContract, Database2, AuthorizationManager and the Android
 * Context.
 */
package com.zenberel.delivery.model.cod;

import android.content.Context;

import app.db.dao.Database2;
import app.network.ApiBuilder;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import deviceinfo.DeviceInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CodPaymentProviderFactory2 implements Factory<CodPaymentProvider> {
  /**
   * The module whose createCodPaymentProvider builds the actual object; it is held so get() can
   * call it on every request.
   */
  private final CodPaymentProviderFactory module;

  private final Provider<ApiBuilder> apiBuilderProvider;

  private final Provider<TimeProvider> timeProviderProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider;

  private final Provider<DeviceInfoContract> deviceInfoProvider;

  private final Provider<Database2> databaseProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores each provider without calling it, so no dependency is obtained until get() runs.
   */
  public CodPaymentProviderFactory2(
      CodPaymentProviderFactory module, Provider<ApiBuilder> apiBuilderProvider,
      Provider<TimeProvider> timeProviderProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
      Provider<DeviceInfoContract> deviceInfoProvider,
      Provider<Database2> databaseProvider, Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.globalPushHandlerProvider = globalPushHandlerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.databaseProvider = databaseProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Takes already resolved dependencies and passes them to createCodPaymentProvider in the same
   * order, so callers that hold them need no factory instance. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static CodPaymentProvider provideCodPaymentProvider(
      CodPaymentProviderFactory instance,
      ApiBuilder apiBuilder,
      TimeProvider timeProvider,
      AppConfigRepository appConfigRepository,
      GlobalPushHandlerContract globalPushHandler,
      DeviceInfoContract deviceInfo,
      Database2 database,
      AuthorizationManager authorizationManager,
      Context context
  ) {
    return Preconditions.checkNotNullFromProvides(
        instance.createCodPaymentProvider(
            apiBuilder, timeProvider, appConfigRepository, globalPushHandler, deviceInfo,
            database, authorizationManager, context));
  }

  public static CodPaymentProviderFactory2 create(
      CodPaymentProviderFactory module, Provider<ApiBuilder> apiBuilderProvider,
      Provider<TimeProvider> timeProviderProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
      Provider<DeviceInfoContract> deviceInfoProvider,
      Provider<Database2> databaseProvider, Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Context> contextProvider) {
    return new CodPaymentProviderFactory2(module, apiBuilderProvider, timeProviderProvider, appConfigRepositoryProvider, globalPushHandlerProvider, deviceInfoProvider, databaseProvider, authorizationManagerProvider, contextProvider);
  }

  @Override
  public CodPaymentProvider get() {
    // Each call resolves all eight providers left to right and invokes the module again. Any reuse
    // of the result is up to the module or the providers themselves.
    return provideCodPaymentProvider(module, apiBuilderProvider.get(), timeProviderProvider.get(), appConfigRepositoryProvider.get(), globalPushHandlerProvider.get(), deviceInfoProvider.get(), databaseProvider.get(), authorizationManagerProvider.get(), contextProvider.get());
  }
}
