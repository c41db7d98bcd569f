/*
 * Navigation screen that starts MessagesActivity without extras, so it shows the notifications tab
 * and opens no single message.
 */
package com.zenberel.delivery.ui.messages

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

/**
 * Сообщения.
 */
class MessagesScreen : ActivityScreen {
    override fun createIntent(context: Context): Intent =
        Intent(context, MessagesActivity::class.java)
}
