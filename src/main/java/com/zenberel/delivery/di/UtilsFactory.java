/*
 * Supplies an AutoclickerDetector to Dagger from
 * ApplicationModule.INSTANCE.getAutoClickerDetector(), using one shared factory object.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.utils.AutoclickerDetector;

public final class UtilsFactory implements Factory<AutoclickerDetector> {
  /**
   * Loaded on the first create() call, so the single factory is built lazily and exactly once
   * through class initialisation.
   */
  private static final class InstanceHolder {

    private static final UtilsFactory INSTANCE = new UtilsFactory();
  }

  public static UtilsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoclickerDetector provideUtils() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.getAutoClickerDetector());
  }

  @Override
  public AutoclickerDetector get() {
    return provideUtils();
  }
}
