/*
 * Inflates the chat layout into itself and forwards start-button taps to onStartChatClicked, which
 * hosts assign.
 */
package com.zenberel.delivery.ui.messages.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import vn.mibetec.R

class ChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var onStartChatClicked: () -> Unit = { }

    init {
        LayoutInflater.from(context).inflate(R.layout.intercom_chat_view, this, true)
        // The lambda reads the property at tap time, so a callback assigned after construction
        // still fires.
        findViewById<View>(R.id.startChatButton).setOnClickListener { onStartChatClicked.invoke() }
    }
}
