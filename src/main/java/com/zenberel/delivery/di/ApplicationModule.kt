/*
 * Supplies app-wide objects for injection. It builds the order actions presenter from two API
 * clients made by ApiBuilder, looks up system services on the application context, and exposes
 * existing singletons and courier state. The object has no fields, so calls are independent;
 * provideOrdersPresenter, provideCourierWithRelationsAdapter, provideNotificationsList and
 * provideMainHandler construct a new object on each call.
 */
package com.zenberel.delivery.di

import abandon.OrderAbandonApi
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.ui.orders.OrderActionsPresenter
import app.network.ApiBuilder
import org.json.JSONObject
import app.factory.OrderListState
import api.orders.TakeOrderApi
import requisites.RequisiteList
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.AutoclickerDetector
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter
import ru.mibetec.model.order.OrderProviderContract
import chat.ChatLauncher
import app.auth.tracking.ApprovalStatusTracker
import app.vehicle.VehicleProvider

object ApplicationModule {
    fun provideOrdersPresenter(
        apiBuilderContract: ApiBuilder,
        appConfigProvider: AppConfigRepository,
        orderProviderContract: OrderProviderContract,
        orderListItemsProvider: OrderListState,
        manager: AuthorizationManager,
        country: Country,
        chat: ChatLauncher,
        autoClickerDetector: AutoclickerDetector
    ): OrderActionsPresenter {
        // Both clients use ApiType.NEW_2_x and differ only in their interface and tag.
        val orderAbandonApi =
            apiBuilderContract.createApi(OrderAbandonApi::class.java, ApiType.NEW_2_x, tag = "OrderAbandonApi")
        val takeOrderApi =
            apiBuilderContract.createApi(TakeOrderApi::class.java, ApiType.NEW_2_x, tag = "ModernOrderApi")
        return OrderActionsPresenter(
            orderAbandonApi,
            appConfigProvider,
            orderProviderContract,
            orderListItemsProvider,
            manager,
            country,
            chat,
            autoClickerDetector,
            takeOrderApi
        )
    }

    fun provideTelephonyManager(context: Context): TelephonyManager {
        // Looking the service up on the application context ties it to the app rather than to the
        // caller's context; the !! turns a missing service into a NullPointerException.
        return ContextCompat.getSystemService(context.applicationContext, TelephonyManager::class.java)!!
    }

    fun provideWifiManager(context: Context): WifiManager {
        return ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)!!
    }

    fun getDefaultInstance(): ApprovalStatusTracker {
        return ApprovalStatusTracker.getInstance()
    }

    /**
     * Returns null both when currentCourier is null and when that courier has no current action
     * manager.
     */
    fun getActionManager(manager: AuthorizationManager): ActionManager? {
        val courier = manager.currentCourier
        return courier?.currentActionManager
    }

    fun getAutoClickerDetector(): AutoclickerDetector {
        // Returns the AutoclickerDetector object itself, so every caller shares one instance.
        return AutoclickerDetector
    }

    fun provideCourierWithRelationsAdapter(
        requisitesProviderContract: RequisiteList,
        vehicleProviderContract: VehicleProvider,
    ): CourierWithRelationsAdapter {
        // The input is turned into text with toString() and reparsed as a JSONObject, so it must
        // print as valid JSON; CourierWrapper.fromJson also receives the requisite and vehicle
        // providers.
        return CourierWithRelationsAdapter { json ->
            CourierWrapper.fromJson(JSONObject(json.toString()), requisitesProviderContract, vehicleProviderContract)
        }
    }

    fun provideNotificationsList() = NotificationsList()

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the main
     * thread.
     */
    fun provideMainHandler() = Handler(Looper.getMainLooper())
}
