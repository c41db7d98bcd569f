/*
 * Dagger factory that supplies the error handler from the module: get() delegates to the static
 * provideErrorHandler, which calls module.errorHandler() and throws a NullPointerException if that
 * returns null, so a null handler never reaches injection.
 */
package ru.mibetec.base.model.network.global_error_handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalErrorHandlerFactory implements Factory<GlobalErrorHandlerContract> {
  private final GlobalErrorHandlerModule module;

  public GlobalErrorHandlerFactory(GlobalErrorHandlerModule module) {
    this.module = module;
  }

  @Override
  public GlobalErrorHandlerContract get() {
    return provideErrorHandler(module);
  }

  public static GlobalErrorHandlerFactory create(GlobalErrorHandlerModule module) {
    return new GlobalErrorHandlerFactory(module);
  }

  public static GlobalErrorHandlerContract provideErrorHandler(GlobalErrorHandlerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.errorHandler());
  }
}
