/*
 * Dagger factory that hands out the CancellationMessageProvider made by CancellationMessageModule.
 * create wraps a module, and get() passes it to the static provide method, which calls the module
 * and checks its result with Preconditions.checkNotNullFromProvides.
 */
package calroren;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancellationMessageProviderFactory implements Factory<CancellationMessageProvider> {
  private final CancellationMessageModule module;

  public CancellationMessageProviderFactory(CancellationMessageModule module) {
    this.module = module;
  }

  public static CancellationMessageProvider provideCancellationMessageProvider(CancellationMessageModule instance) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCancellationMessageProvider());
  }

  public static CancellationMessageProviderFactory create(CancellationMessageModule module) {
    return new CancellationMessageProviderFactory(module);
  }

  @Override
  public CancellationMessageProvider get() {
    // Delegates to the module on every get(), so each call yields a new relay.
    return provideCancellationMessageProvider(module);
  }
}
