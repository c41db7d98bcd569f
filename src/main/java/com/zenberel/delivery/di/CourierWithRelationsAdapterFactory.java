package com.zenberel.delivery.di;

import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import requisites.RequisiteList;

import app.vehicle.VehicleProvider;

import javax.inject.Provider;

/**
 * Supplies CourierWithRelationsAdapter through the shared ApplicationModule.INSTANCE, so no module
 * is passed to the constructor.
 */
public final class CourierWithRelationsAdapterFactory implements Factory<CourierWithRelationsAdapter> {
  /**
   * Despite its name, this provider yields the RequisiteList that is passed as the first argument.
   */
  private final Provider<RequisiteList> apiProvider;

  /**
   * Despite its name, this provider yields the VehicleProvider that is passed as the second
   * argument.
   */
  private final Provider<VehicleProvider> cacheProvider;

  public CourierWithRelationsAdapterFactory(
      Provider<RequisiteList> apiProvider, Provider<VehicleProvider> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Both providers are read on every call, and their order must match the module method's
   * parameters.
   */
  @Override
  public CourierWithRelationsAdapter get() {
    return
        Preconditions.checkNotNullFromProvides(
            ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(
                apiProvider.get(), cacheProvider.get()));
  }

  public static CourierWithRelationsAdapterFactory create(
      Provider<RequisiteList> apiProvider, Provider<VehicleProvider> cacheProvider) {
    return new CourierWithRelationsAdapterFactory(apiProvider, cacheProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideCourierWithRelationsAdapter(RequisiteList,
   * VehicleProvider)}.
   */
  public static CourierWithRelationsAdapter provideCourierWithRelationsAdapter(
      RequisiteList api, VehicleProvider cache) {
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(api, cache));
  }
}
