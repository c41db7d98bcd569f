/*
 * Adapts LocationModule into an injection factory for LocationProvider. get delegates to the
 * static provideLocationProvider, which calls the module and throws if the module returns null.
 * Each call to get therefore yields a new provider.
 */
package app.courier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModuleFactory implements Factory<LocationProvider> {
  private final LocationModule module;

  public LocationModuleFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(module);
  }

  public static LocationModuleFactory create(LocationModule module) {
    return new LocationModuleFactory(module);
  }

  public static LocationProvider provideLocationProvider(LocationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationProvider());
  }
}
