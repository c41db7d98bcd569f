/*
 * Order details tab that shows the chat, choosing its view from the client config chat type. The
 * web form type gets a web page for the configured URL. The other types get a chat view whose
 * button logs an analytics event and opens the messenger. The fragment reports itself as the CHAT
 * tab and as the OrderDetailsChat screen for the current order.
 */
package com.zenberel.delivery.ui.orders.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import appconfig.AppConfigRepository
import chat.ChatLauncher
import com.zenberel.delivery.ui.messages.chat.ChatView
import com.zenberel.delivery.ui.orders.BaseOrderFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import javax.inject.Inject
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderStartChatButtonTapEvent
import ru.mibetec.model.analytics.screens.OrderDetailsChat
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.appconfig.client.local.ChatType
import ru.mibetec.model.order.local.Order
import app.web.WebPageView

class OrderDetailsChatFragment : BaseOrderFragment() {
    override fun getTab() = OrderDetailsActivity.Tab.CHAT

    @Inject lateinit var chat: ChatLauncher
    @Inject lateinit var appConfigProvider: AppConfigRepository

    /**
     * Order updates are ignored, because the chat view is built once in onCreateView.
     */
    override fun onOrderUpdated(order: Order, previousOrder: Order?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val chatType = appConfigProvider.clientConfig.chatTypeOrder
        // when is used as an expression with no else branch, so a new ChatType value will not
        // compile until it gets a branch here.
        return when (chatType) {
            ChatType.WEB_FORM -> {
                // The !! throws NullPointerException if the web form type is configured without a
                // form URL.
                val url = appConfigProvider.clientConfig.chatOrderFormUrl!!
                WebPageView(requireContext(), url)
            }
            ChatType.JIVOSITE, ChatType.INTERCOM -> {
                ChatView(requireContext()).apply {
                    // order is read inside the lambda, so the event carries the order as it is at
                    // tap time, not when the view was built.
                    onStartChatClicked = {
                        Analytics.track(OrderStartChatButtonTapEvent(order.id, order.type.toAnalyticsType()))

                        chat.openMessenger(context)
                    }
                }
            }
        }
    }

    override val screen: Screen
        get() = OrderDetailsChat(order.id)

    override fun isMapAvailable(): Boolean {
        // The map is available only when the view is a WebView that can still scroll up. Any other
        // view, ChatView included, gives false.
        return requireView()?.let {
            // Проверяем, что это веб вьюха и её ещё можно прокрутить вверх
            (it as? WebView)?.canScrollVertically(-1)
        } ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): OrderDetailsChatFragment {
            return OrderDetailsChatFragment()
        }
    }
}
