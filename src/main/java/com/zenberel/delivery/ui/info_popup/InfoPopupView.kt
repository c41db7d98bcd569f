/*
 * A popup card with an icon, title, message, a positive button and an optional negative button,
 * shown as a tooltip below a target view. Callers configure it through Builder, which creates the
 * popup, fills its views and then calls showAt; the popup itself tracks when it was shown and
 * ignores clicks in the first second. Every dismissal path goes through dismiss, which reports a
 * DismissReason to the onDismiss callback, closes the tooltip and calls fadeOut on the optional
 * anchor view.
 */
package com.zenberel.delivery.ui.info_popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenberel.utils.fadeOut
import com.zenberel.utils.show
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.utils.PopUpViewTooltip
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class InfoPopupView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passed to onDismiss. The positive, negative and outside values come from the click handlers
     * below; DISMISSED_PROGRAMMATICALLY is for callers that invoke dismiss directly.
     */
    enum class DismissReason {
        CLICKED_POSITIVE_BUTTON,
        CLICKED_NEGATIVE_BUTTON,
        CLICKED_OUTSIDE,
        DISMISSED_PROGRAMMATICALLY
    }

    data class Button(
        val title: String,
        val action: () -> Unit = {}
    )

    // Views found by id, cached by id
    // ===============================

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Only found views are stored: when findViewById returns null, the non-local return exits
     * before getOrPut stores anything, so a later call searches again.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            findViewById<View>(viewId) ?: return null
        }
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the popup, so the
     * ids used by Builder resolve through findCachedView. Making the view clickable lets it
     * consume touches on its own empty areas instead of passing them through.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.info_popup_view, this)

        val padding = dpToPxInt(16)
        setPadding(padding, padding, padding, padding)

        isClickable = true
    }

    // Optional view that dismisses the popup when clicked while it is shown
    private var anchorView: View? = null

    // Called with the reason whenever the popup is dismissed
    private var onDismiss: (DismissReason) -> Unit = {}

    // State tracking
    private var lastShownTime: DateTime? = null
    /**
     * Set only by showTooltip, so dismiss must not run before showAt or this lateinit access
     * throws.
     */
    private lateinit var tooltipView: PopUpViewTooltip.TooltipView


    // Generic builder
    // ===============

    class Builder(
        private val context: Context,
        val iconRes: Int,
        val title: String,
        val message: String,
        val positiveButton: Button
    ) {

        /**
         * The popup is created as soon as the Builder is, so the init block and setters configure
         * a real view before it is shown.
         */
        private val popup = InfoPopupView(context)

        init {
            // Icon & title & message & button
            (popup.findCachedView(R.id.icon) as ImageView).setImageResource(iconRes)
            (popup.findCachedView(R.id.title) as TextView).setText(title)
            (popup.findCachedView(R.id.message) as TextView).setText(message)
            (popup.findCachedView(R.id.positive_button) as android.widget.Button).setText(positiveButton.title)
            (popup.findCachedView(R.id.positive_button) as android.widget.Button).setOnClickListener { onPositiveClick(popup, this, it) }
        }

        /**
         * A null argument hides the negative button; otherwise it is shown with the given title,
         * and clicking it runs the action and then dismisses.
         */
        fun setNegativeButton(negativeButton: Button?) {
            if (negativeButton == null) {
                (popup.findCachedView(R.id.negative_button) as TextView).visibility = View.GONE
            } else {
                (popup.findCachedView(R.id.negative_button) as TextView).visibility = View.VISIBLE
                (popup.findCachedView(R.id.negative_button) as TextView).text = negativeButton.title
                (popup.findCachedView(R.id.negative_button) as TextView).setOnClickListener { onNegativeClick(this, negativeButton, it) }
            }
        }

        fun setOnDismiss(value: (DismissReason) -> Unit) {
            popup.onDismiss = value
        }

        fun setAnchorView(view: View?) {
            popup.anchorView = view
        }

        /**
         * Returns the same popup the setters configured, so the caller can later call dismiss on
         * it.
         */
        fun showAt(target: View): InfoPopupView {
            popup.showTooltip(target)
            return popup
        }

        companion object {
            /**
             * The action runs before dismiss, so it executes before onDismiss receives
             * CLICKED_POSITIVE_BUTTON.
             */
            private fun onPositiveClick(popup: InfoPopupView, builder: Builder, view: View) {
                if (popup.isClickAllowed()) {
                    builder.positiveButton.action()
                    popup.dismiss(DismissReason.CLICKED_POSITIVE_BUTTON)
                }
            }

            private fun onNegativeClick(builder: Builder, negativeButton: Button, view: View) {
                if (builder.popup.isClickAllowed()) {
                    negativeButton.action()
                    builder.popup.dismiss(DismissReason.CLICKED_NEGATIVE_BUTTON)
                }
            }
        }
    }


    // View state
    // ==========

    private fun isClickAllowed(): Boolean {
        // Clicks are only handled more than 1000 ms after the popup has been shown.

        val lastShownTime = lastShownTime ?: return false
        // Example: shown at 10:00:00.000, a click at 10:00:00.800 is ignored, and one at
        // 10:00:01.200 is handled.
        return Duration(lastShownTime, DateTime.now()).millis > 1_000
    }

    private fun showTooltip(anchor: View) {
        // Recording the time first starts the one-second click lock at the moment the tooltip
        // opens.
        lastShownTime = DateTime.now()

        tooltipView = PopUpViewTooltip.on(anchor)
            .customView(this@InfoPopupView)
            .position(PopUpViewTooltip.Position.BOTTOM)
            .color(ContextCompat.getColor(context, R.color.white))
            .show()

        // The target passed in is where the tooltip is positioned; the separate anchorView field
        // is an optional extra view that, while the popup is up, dismisses it with
        // CLICKED_OUTSIDE.
        val anchorView = this.anchorView
        if (anchorView != null) {
            anchorView.setOnClickListener { onOutsideClick(this, it) }
            anchorView.show()
        }
    }

    fun dismiss(reason: DismissReason) {
        // The callback runs before the tooltip closes and before fadeOut is called on the anchor
        // view.
        onDismiss(reason)

        tooltipView.close()

        anchorView?.let {
            it.fadeOut()
        }
    }


    // View logic
    // ==========

    private fun onOutsideClick(popup: InfoPopupView, view: View) {
        // The same one-second lock as the buttons applies, so the click that opened the popup
        // cannot immediately close it through the anchor view.
        if (popup.isClickAllowed()) {
            dismiss(DismissReason.CLICKED_OUTSIDE)
        }
    }
}
