/*
 * Shows an empty time-slot message with a title, body text and an optional action button, and
 * stays hidden until a Message is assigned. Assigning null hides the container again. A non-null
 * Message fills both texts and shows the button only when it carries an Action, whose clicks go to
 * onActionButtonClicked.
 */
package com.zenberel.delivery.ui.timeslots.empty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.timeslots_empty_message_view.view.*
import vn.mibetec.R

class TimeslotsEmptyMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each assignment rebinds the views. The new click listener captures the assigned Message and
     * replaces the previous one, so the button always reports the action of the latest non-null
     * message.
     */
    var message: Message? = null
        set(value) {
            field = value
            if (value == null) {
                messageContainer.visibility = View.GONE
            } else {
                messageContainer.visibility = View.VISIBLE
                titleText.text = value.title
                messageText.text = value.message
                if (value.action == null) {
                    actionButton.visibility = View.GONE
                } else {
                    actionButton.visibility = View.VISIBLE
                    actionButton.setText(value.action.getTextResId())
                    actionButton.setOnClickListener {
                        onButtonClicked(value, it)
                    }
                }
            }
        }

    private fun onButtonClicked(message: Message, view: View) {
        // The !! holds because the click listener is attached only when the message's action is
        // non-null.
        onActionButtonClicked(message.action!!)
    }

    /**
     * Defaults to a no-op, so clicks before a handler is assigned do nothing.
     */
    var onActionButtonClicked: (action: Action) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.timeslots_empty_message_view, this, true)
        messageContainer.visibility = View.GONE
    }

    /**
     * Each action carries the string resource used as the button label.
     */
    enum class Action(private val textResId: Int) {
        ORDERS(R.string.go_to_orders),
        SETTINGS_CASHLESS(R.string.timeslots_empty_only_for_cashless_btn);

        fun getTextResId() = textResId
    }

    data class Message(
        val title: CharSequence,
        val message: CharSequence,
        val action: Action?
    )
}
