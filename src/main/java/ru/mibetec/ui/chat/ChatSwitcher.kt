package ru.mibetec.ui.chat

import android.content.Context
import appconfig.AppConfigRepository
import chat.ChatLauncher
import javax.inject.Provider
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.model.appconfig.client.local.ChatType

/**
 * The support chat that the client config names (chat_type_common): Jivo's for JIVOSITE, else Intercom's. Each call
 * goes to the chat named now; a chat is made by its provider when first asked for.
 */
class ChatSwitcher(
    countryProvider: CountryStore,
    private val appConfigProvider: AppConfigRepository,
    private val intercomProvider: Provider<ChatLauncher>,
    private val jivoProvider: Provider<ChatLauncher>
) : ChatLauncher {

    private val chat: ChatLauncher
        get() = if (appConfigProvider.clientConfig.chatTypeCommon == ChatType.JIVOSITE) jivoProvider.get() else intercomProvider.get()

    override fun ensureInitialized() = chat.ensureInitialized()

    override fun isIntercomMessage(message: String?) = chat.isIntercomMessage(message)

    override fun onPush(data: Map<String, String>, title: Any?) = chat.onPush(data, title)

    override fun handleNotification(title: String?, context: Context) = chat.handleNotification(title, context)

    override fun isIntercomPush(data: Map<String, String>, title: Any?) = chat.isIntercomPush(data, title)

    override fun reset() = chat.reset()

    override fun refresh(force: Boolean) = chat.refresh(force)

    override fun addListener() = chat.addListener()

    override fun openMessageComposer(context: Context, initialMessage: String) = chat.openMessageComposer(context, initialMessage)

    override fun openMessenger(context: Context) = chat.openMessenger(context)

    override fun setChatEnabled(enabled: Boolean) = chat.setChatEnabled(enabled)
}
