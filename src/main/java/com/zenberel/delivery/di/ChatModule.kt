/*
 * Builds the chat implementations: an IntercomManager, a JivoChat created by reflection, and a
 * ChatSwitcher that receives two chat providers together with the country and config stores. Both
 * concrete chats get the same factory, which produces an intent back to OrdersActivity.
 */
package com.zenberel.delivery.di

import android.content.Context
import android.content.Intent
import appconfig.AppConfigRepository
import com.zenberel.delivery.ui.orders.OrdersActivity
import courier.CourierRepository
import app.intercom.IntercomManager
import javax.inject.Provider
import app.network.ApiBuilder
import push.token.di.PushTokenStore
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import chat.ChatLauncher as Chat
import ru.mibetec.ui.chat.ChatSwitcher

class ChatModule {
    private fun getMainActivityIntentFactory(): (Context) -> Intent {
        return { context ->
            Intent(context, OrdersActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing OrdersActivity and closes the
                // activities above it, rather than starting a second copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    fun provideChat(
        countryProvider: CountryStore,
        apiBuilder: ApiBuilder,
        pushTokenProvider: PushTokenStore,
        courierProvider: CourierRepository
    ): Chat {
        return IntercomManager(
            apiBuilder,
            countryProvider,
            pushTokenProvider,
            courierProvider,
            getMainActivityIntentFactory()
        )
    }

    /**
     * The class is looked up by name and its first public constructor is called with these six
     * arguments in this order; a missing class throws ClassNotFoundException, and a mismatched
     * constructor fails at newInstance.
     */
    fun createJivoChat(
        country: Country,
        appConfigProvider: AppConfigRepository,
        courierProvider: CourierRepository,
        apiBuilder: ApiBuilder,
        pushTokenProvider: PushTokenStore
    ) = Class.forName("ru.mibetec.ui.chat.jivosite.JivoChat").constructors.first().newInstance(
        country, appConfigProvider, courierProvider, apiBuilder, pushTokenProvider, getMainActivityIntentFactory()
    ) as Chat

    /**
     * The providers are passed on unresolved, so neither chat is created here.
     */
    fun provideChatWithIntercom(
        appConfigProvider: AppConfigRepository,
        countryProvider: CountryStore,
        intercomProvider: Provider<Chat>,
        jivoProvider: Provider<Chat>
    ): Chat {
        return ChatSwitcher(countryProvider, appConfigProvider, intercomProvider, jivoProvider)
    }
}
