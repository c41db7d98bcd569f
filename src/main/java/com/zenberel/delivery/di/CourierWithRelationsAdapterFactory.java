/*
 * Provides a CourierWithRelationsAdapter, built by the ApplicationModule singleton from a
 * RequisiteList and a VehicleProvider. No module instance is stored: get() and the static helper
 * both call ApplicationModule.INSTANCE directly. get() reads the two providers anew on every call.
 */
package com.zenberel.delivery.di;

import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import requisites.RequisiteList;

import app.vehicle.VehicleProvider;

import javax.inject.Provider;

public final class CourierWithRelationsAdapterFactory implements Factory<CourierWithRelationsAdapter> {
  /**
   * Whatever the field names suggest, these hold providers of RequisiteList and VehicleProvider
   * values, and each is read once per get().
   */
  private final Provider<RequisiteList> requisitesProviderContractProvider;

  private final Provider<VehicleProvider> vehicleProviderContractProvider;

  public CourierWithRelationsAdapterFactory(
      Provider<RequisiteList> requisitesProviderContractProvider, Provider<VehicleProvider> vehicleProviderContractProvider) {
    this.requisitesProviderContractProvider = requisitesProviderContractProvider;
    this.vehicleProviderContractProvider = vehicleProviderContractProvider;
  }

  @Override
  public CourierWithRelationsAdapter get() {
    // The requisite list is fetched before the vehicle provider. A null adapter from the module
    // throws NullPointerException here.
    return
        Preconditions.checkNotNullFromProvides(
            ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(
                requisitesProviderContractProvider.get(), vehicleProviderContractProvider.get()));
  }

  public static CourierWithRelationsAdapterFactory create(
      Provider<RequisiteList> requisitesProviderContractProvider, Provider<VehicleProvider> vehicleProviderContractProvider) {
    return new CourierWithRelationsAdapterFactory(requisitesProviderContractProvider, vehicleProviderContractProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideCourierWithRelationsAdapter(RequisiteList,
   * VehicleProvider)}.
   */
  public static CourierWithRelationsAdapter provideCourierWithRelationsAdapter(
      RequisiteList requisitesProviderContract, VehicleProvider vehicleProviderContract) {
    // For callers that already hold both values; it skips the providers but keeps the same null
    // check.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(requisitesProviderContract, vehicleProviderContract));
  }
}
