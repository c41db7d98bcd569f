/*
 * Builds the order popup handler and its notifications manager from shared dependencies. Each
 * createOrderPopupHandler call gives the handler a fresh WindowPopupView for drawing system
 * windows. The OrderPopupManager comes from the caller and is typically the one returned by
 * createSystemNotificationsManager.
 */
package order.popup

import app.resources.ColorResources
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import device.signal.DeviceStateLogProvider
import app.orderpopup2.OrderPopupProvider
import currency.CurrencyFormatProvider
import ru.mibetec.base.model.country.Country
import templates.ApiTemplateFormatter2
import translations.TranslationsProvider

class OrderPopupHandlerFactory {
    fun createOrderPopupHandler(
        appConfigProvider: AppConfigRepository,
        currencyFormatProvider: CurrencyFormatProvider,
        deviceStateLogProviderContract: DeviceStateLogProvider,
        orderPopupProvider: OrderPopupProvider,
        country: Country,
        systemNotificationsManager: OrderPopupManager,
        translationsProviderContract: TranslationsProvider,
        clock: TimeProvider,
        apiTemplateFormatter: ApiTemplateFormatter2,
        manager: AuthorizationManager,
        colors: ColorResources
    ): OrderPopupHandler = OrderPopupHandler(
        appConfigProvider,
        currencyFormatProvider,
        deviceStateLogProviderContract,
        orderPopupProvider,
        country,
        systemNotificationsManager,
        WindowPopupView(),
        translationsProviderContract,
        clock,
        apiTemplateFormatter,
        manager,
        colors
    )

    /**
     * Returns a new OrderPopupNotifier on every call. A caller wanting one notifier for all
     * handlers should create it once and pass that same instance to each createOrderPopupHandler
     * call.
     */
    fun createSystemNotificationsManager(
        appConfigProvider: AppConfigRepository,
        clock: TimeProvider
    ): OrderPopupManager = OrderPopupNotifier(appConfigProvider, clock)
}
