/*
 * Factory that builds a SessionComponent from five injected dependencies through
 * SessionFactory.createRepository. The constructor and create only store the module and the
 * providers; nothing is resolved until get(). On each get(), every provider is asked for its value
 * and the values go to the static provideSession, which can also be called directly with
 * ready-made instances. provideSession passes the repository through checkNotNullFromProvides, so
 * a null from createRepository fails instead of being returned.
 */
package session2;

import android.content.Context;

import app.network.ApiBuilderFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

public final class SessionFactory2 implements Factory<SessionComponent> {
  private final SessionFactory module;

  private final Provider<DeviceIdProvider2> deviceIdProvider;

  private final Provider<CountryStore> countryProvider;

  private final Provider<ApiBuilderFactory> apiBuilderFactoryProvider;

  private final Provider<CourierWithRelationsAdapter> courierAdapterProvider;

  private final Provider<Context> contextProvider;

  public SessionFactory2(SessionFactory module, Provider<DeviceIdProvider2> deviceIdProvider,
      Provider<CountryStore> countryProvider, Provider<ApiBuilderFactory> apiBuilderFactoryProvider,
      Provider<CourierWithRelationsAdapter> courierAdapterProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
    this.countryProvider = countryProvider;
    this.apiBuilderFactoryProvider = apiBuilderFactoryProvider;
    this.courierAdapterProvider = courierAdapterProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionFactory2 create(SessionFactory module,
      Provider<DeviceIdProvider2> deviceIdProvider, Provider<CountryStore> countryProvider,
      Provider<ApiBuilderFactory> apiBuilderFactoryProvider,
      Provider<CourierWithRelationsAdapter> courierAdapterProvider,
      Provider<Context> contextProvider) {
    return new SessionFactory2(module, deviceIdProvider, countryProvider, apiBuilderFactoryProvider, courierAdapterProvider, contextProvider);
  }

  public static SessionComponent provideSession(SessionFactory instance,
      DeviceIdProvider2 deviceIdProvider, CountryStore countryProvider,
      ApiBuilderFactory apiBuilderFactory, CourierWithRelationsAdapter courierAdapterProvider,
      Context contextProvider) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if createRepository returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createRepository(deviceIdProvider, countryProvider, apiBuilderFactory, courierAdapterProvider, contextProvider));
  }

  @Override
  public SessionComponent get() {
    // No result is cached here: each call resolves all five providers again and builds a new
    // SessionComponent.
    return provideSession(module, deviceIdProvider.get(), countryProvider.get(), apiBuilderFactoryProvider.get(), courierAdapterProvider.get(), contextProvider.get());
  }
}
