package order.popup;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.f_2;

import app.orderpopup2.OrderPopupProvider;
import app.resources.ColorResources;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import currency.CurrencyFormatProvider;

import device.signal.DeviceStateLogProvider;

import pl.a_2;

import ru.mibetec.base.model.country.Country;

import templates.ApiTemplateFormatter2;

import translations.TranslationsProvider;

/**
 * Builds an OrderPopupHandler through module.createOrderPopupHandler. Nothing is cached here; each
 * get builds from freshly fetched dependencies.
 */
public final class OrderPopupPresenterFactory implements dagger.internal.c_2<OrderPopupHandler> {
  private final OrderPopupHandlerFactory module;

  private final a_2<AppConfigRepository> session;

  /**
   * Field names do not describe their types. For example, ordersRepository holds a
   * CurrencyFormatProvider, so go by type.
   */
  private final a_2<CurrencyFormatProvider> ordersRepository;

  private final a_2<DeviceStateLogProvider> locationTracker;

  private final a_2<OrderPopupProvider> deviceInfo;

  private final a_2<Country> country;

  private final a_2<OrderPopupManager> popupNotifier;

  private final a_2<TranslationsProvider> pricing;

  private final a_2<TimeProvider> clock;

  private final a_2<ApiTemplateFormatter2> preferences;

  private final a_2<AuthorizationManager> authorizationManager;

  private final a_2<ColorResources> featureFlags;

  /**
   * Only the providers are stored; no dependency is fetched until get.
   */
  public OrderPopupPresenterFactory(
      OrderPopupHandlerFactory module,
      a_2<AppConfigRepository> session,
      a_2<CurrencyFormatProvider> ordersRepository,
      a_2<DeviceStateLogProvider> locationTracker,
      a_2<OrderPopupProvider> deviceInfo,
      a_2<Country> country,
      a_2<OrderPopupManager> popupNotifier,
      a_2<TranslationsProvider> pricing,
      a_2<TimeProvider> clock,
      a_2<ApiTemplateFormatter2> preferences,
      a_2<AuthorizationManager> authorizationManager,
      a_2<ColorResources> featureFlags) {
    this.module = module;
    this.session = session;
    this.ordersRepository = ordersRepository;
    this.locationTracker = locationTracker;
    this.deviceInfo = deviceInfo;
    this.country = country;
    this.popupNotifier = popupNotifier;
    this.pricing = pricing;
    this.clock = clock;
    this.preferences = preferences;
    this.authorizationManager = authorizationManager;
    this.featureFlags = featureFlags;
  }

  public static OrderPopupPresenterFactory create(
      OrderPopupHandlerFactory module,
      a_2<AppConfigRepository> session,
      a_2<CurrencyFormatProvider> ordersRepository,
      a_2<DeviceStateLogProvider> locationTracker,
      a_2<OrderPopupProvider> deviceInfo,
      a_2<Country> country,
      a_2<OrderPopupManager> popupNotifier,
      a_2<TranslationsProvider> pricing,
      a_2<TimeProvider> clock,
      a_2<ApiTemplateFormatter2> preferences,
      a_2<AuthorizationManager> authorizationManager,
      a_2<ColorResources> featureFlags) {
    return new OrderPopupPresenterFactory(
            module, session, ordersRepository, locationTracker, deviceInfo, country, popupNotifier, pricing, clock, preferences, authorizationManager, featureFlags);
  }

  /**
   * Arguments go to createOrderPopupHandler by position in this exact order. When reordering,
   * match them by type, since several parameter names differ from the types they carry.
   */
  public static OrderPopupHandler provideController(
      OrderPopupHandlerFactory module,
      AppConfigRepository session,
      CurrencyFormatProvider ordersRepository,
      DeviceStateLogProvider locationTracker,
      OrderPopupProvider deviceInfo,
      Country country,
      OrderPopupManager popupNotifier,
      TranslationsProvider pricing,
      TimeProvider clock,
      ApiTemplateFormatter2 preferences,
      AuthorizationManager authorizationManager,
      ColorResources featureFlags) {
    // The handler from the module passes through f_2.e before it is returned.
    return f_2.e(
        module.createOrderPopupHandler(session, ordersRepository, locationTracker, deviceInfo, country, popupNotifier, pricing, clock, preferences, authorizationManager, featureFlags));
  }

  @Override
  public OrderPopupHandler get() {
    // Each provider's get is called once per call, in parameter order.
    return provideController(
        module,
        session.get(),
        ordersRepository.get(),
        locationTracker.get(),
        deviceInfo.get(),
        country.get(),
        popupNotifier.get(),
        pricing.get(),
        clock.get(),
        preferences.get(),
        authorizationManager.get(),
        featureFlags.get());
  }
}
