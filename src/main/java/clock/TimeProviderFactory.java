/*
 * Supplies TimeProvider through Dagger's Factory interface. get() calls proxyProvideTimeProvider,
 * which asks TimeModule.provideTimeProvider for a value and throws NullPointerException if that
 * value is null. Nothing is cached here, so each get() asks the module again.
 */
package clock;

import dagger.internal.Preconditions;

public final class TimeProviderFactory implements dagger.internal.Factory<TimeProvider> {
      private final TimeModule module;

      public TimeProviderFactory(TimeModule module) {

        this.module = module;
      }

      public static TimeProviderFactory create(TimeModule module) {

        return new TimeProviderFactory(module);
      }

      public static TimeProvider proxyProvideTimeProvider(TimeModule instance) {

        return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
      }

      @Override
      public TimeProvider get() {

        return proxyProvideTimeProvider(module);
      }
}
