package com.zenberel.delivery.ui.messages

import android.content.Context
import android.content.Intent
import m5.a_2

/**
 * Сообщения.
 */
class MessagesScreen : a_2 {
    /**
     * No extras are set, so the notifications tab opens and no single message is shown.
     */
    override fun c(context: Context): Intent =
        Intent(context, MessagesActivity::class.java)
}
