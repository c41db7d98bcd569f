/*
 * Declares the application-wide Dagger component: it injects DApplication through AndroidInjector
 * and exposes app-level services through no-argument getters that callers can use once the
 * component is built. The nested Factory collects the Application, AuthorizationManager,
 * NetworkModule and ModuleProvider before build(). ApplicationInjectorBuilder offers a second
 * entry point that exposes the startup service and the courier session notifier alongside build().
 */
package com.zenberel.delivery.di;

import app.region.RegionProvider;
import appconfig.AppConfigRepository;

import android.app.Application;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;

import analytics.AnalyticsService;
import api.ApiService;
import app.factory.OrderListState;
import app.network.NetworkModule;
import app.vehicle.VehicleProvider;
import com.zenberel.delivery.model.CacheManager;
import com.zenberel.delivery.model.SyncRepository;
import courier.CourierRepository;
import courier.CourierService;
import courier.CourierSessionNotifier;
import dagger.android.AndroidInjector;
import modules.ModuleProvider;
import notifications.NotificationService;
import session.SessionProvider;
import session.SessionService;
import settings.SettingsService;
import startup.StartupService;
import storage.StorageService;
import tracking.TrackingService;
import requisites.RequisiteList;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public interface ApplicationComponent extends AndroidInjector<DApplication> {

  ApiService getApiService();

  CourierService getCourierService();

  OrderBatchRepository getOrderBatchRepository();

  TrackingService getTrackingService();

  NotificationService getNotificationService();

  SettingsService getSettingsService();

  OrderProviderContract getOrderProvider();

  AnalyticsService getAnalyticsService();

  StorageService getStorageService();

  SessionService getSessionService();

  CourierRepository getCourierStorage();

  OrderListState getCourierDataRepository();

  SessionProvider getSessionStorage();

  CacheManager getCacheManager();

  SyncRepository getSyncRepository();

  RequisiteList getRequisiteList();

  VehicleProvider getVehicleProvider();

  RegionProvider getRegionProvider();

  AppConfigRepository getAppConfigRepository();

  /**
   * Each setter returns Factory, so the four inputs can be given in one chained call that ends
   * with build() and yields the component.
   */
  interface Factory {

    Factory application(Application application);

    Factory authorizationManager(AuthorizationManager authorizationManager);

    Factory networkModule(NetworkModule networkModule);

    Factory moduleProvider(ModuleProvider moduleProvider);

    ApplicationComponent build();
  }

  /**
   * Unlike Factory it takes no inputs; its methods only return the startup service, the courier
   * session notifier and the built component.
   */
  interface ApplicationInjectorBuilder {

    abstract StartupService getStartupService();

    abstract CourierSessionNotifier getCourierSessionNotifier();

    abstract ApplicationComponent build();
  }
}
