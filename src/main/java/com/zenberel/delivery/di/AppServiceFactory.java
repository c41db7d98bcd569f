/*
 * Supplies an ApprovalStatusTracker to Dagger by asking ApplicationModule.INSTANCE for its default
 * instance; one shared, stateless factory object serves every request.
 */
package com.zenberel.delivery.di;

import app.auth.tracking.ApprovalStatusTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppServiceFactory implements Factory<ApprovalStatusTracker> {
  /**
   * Loaded on the first create() call, so INSTANCE is built lazily, exactly once, under
   * class-initialisation locking.
   */
  private static final class InstanceHolder {

    private static final AppServiceFactory INSTANCE = new AppServiceFactory();
  }

  public static AppServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApprovalStatusTracker provideAppService() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.getDefaultInstance());
  }

  @Override
  public ApprovalStatusTracker get() {
    return provideAppService();
  }
}
