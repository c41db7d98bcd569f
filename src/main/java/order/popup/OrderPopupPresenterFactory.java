/*
 * Dagger factory that assembles an OrderPopupHandler from eleven dependencies through
 * OrderPopupHandlerFactory.createOrderPopupHandler. get() resolves every provider on each call and
 * forwards the values by position through provideController, so the order of arguments in get(),
 * provideController and the module call must stay aligned with the module method's parameter list.
 */
package order.popup;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Preconditions;

import app.orderpopup2.OrderPopupProvider;
import app.resources.ColorResources;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import currency.CurrencyFormatProvider;

import device.signal.DeviceStateLogProvider;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

import templates.ApiTemplateFormatter2;

import translations.TranslationsProvider;

/**
 * As a dagger.internal.Factory, get() is called each time a handler is requested unless the
 * component wraps this factory in a scoping provider.
 */
public final class OrderPopupPresenterFactory implements dagger.internal.Factory<OrderPopupHandler> {
  /**
   * Module whose createOrderPopupHandler does the actual construction; held for the factory's
   * lifetime.
   */
  private final OrderPopupHandlerFactory module;

  private final Provider<AppConfigRepository> session;

  private final Provider<CurrencyFormatProvider> ordersRepository;

  private final Provider<DeviceStateLogProvider> locationTracker;

  private final Provider<OrderPopupProvider> deviceInfo;

  private final Provider<Country> country;

  private final Provider<OrderPopupManager> popupNotifier;

  private final Provider<TranslationsProvider> pricing;

  private final Provider<TimeProvider> clock;

  private final Provider<ApiTemplateFormatter2> preferences;

  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<ColorResources> featureFlags;

  /**
   * Only stores the module and the providers. Nothing is resolved until get(), so building the
   * factory creates no dependency.
   */
  public OrderPopupPresenterFactory(
      OrderPopupHandlerFactory module,
      Provider<AppConfigRepository> session,
      Provider<CurrencyFormatProvider> ordersRepository,
      Provider<DeviceStateLogProvider> locationTracker,
      Provider<OrderPopupProvider> deviceInfo,
      Provider<Country> country,
      Provider<OrderPopupManager> popupNotifier,
      Provider<TranslationsProvider> pricing,
      Provider<TimeProvider> clock,
      Provider<ApiTemplateFormatter2> preferences,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ColorResources> featureFlags) {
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

  /**
   * Static entry point equivalent to the constructor, taking the same twelve arguments in the same
   * order.
   */
  public static OrderPopupPresenterFactory create(
      OrderPopupHandlerFactory module,
      Provider<AppConfigRepository> session,
      Provider<CurrencyFormatProvider> ordersRepository,
      Provider<DeviceStateLogProvider> locationTracker,
      Provider<OrderPopupProvider> deviceInfo,
      Provider<Country> country,
      Provider<OrderPopupManager> popupNotifier,
      Provider<TranslationsProvider> pricing,
      Provider<TimeProvider> clock,
      Provider<ApiTemplateFormatter2> preferences,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ColorResources> featureFlags) {
    return new OrderPopupPresenterFactory(
            module, session, ordersRepository, locationTracker, deviceInfo, country, popupNotifier, pricing, clock, preferences, authorizationManager, featureFlags);
  }

  /**
   * Lets a caller that already holds resolved instances build a handler without providers. The
   * parameter order mirrors createOrderPopupHandler.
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
    // The handler from the module passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(
        module.createOrderPopupHandler(session, ordersRepository, locationTracker, deviceInfo, country, popupNotifier, pricing, clock, preferences, authorizationManager, featureFlags));
  }

  @Override
  public OrderPopupHandler get() {
    // Each call fetches values from all eleven providers. Whether the handler shares an instance
    // such as the OrderPopupManager with other users therefore depends on how those providers are
    // scoped.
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
