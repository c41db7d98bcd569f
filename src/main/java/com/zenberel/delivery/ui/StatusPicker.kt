/*
 * A full-screen translucent overlay added straight to the window manager, with a panel holding
 * confirm and cancel items. showAt finds the anchor view's on-screen rectangle and places the
 * panel just below it, aligned to the right. Any click removes the overlay from the window
 * manager. Confirm and cancel then report true or false through onStatusChangedListener, while a
 * click outside the panel only hides it.
 */
package com.zenberel.delivery.ui

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.getSystemService
import app.core2.ViewIds
import logging.Logger
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

/**
 * StatusPicker is an overlay which allows to pick one status or another.
 */
class StatusPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.status_picker, this)

        // Elevation exists only from API 21, so older devices show the panel without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<LinearLayout>(ViewIds.pickerContainer).elevation = dpToPx(12f)
        }

        // The overlay fills the screen, so taps that miss both panel items land here.
        setOnClickListener(::onOutsideClick)
        findViewById<LinearLayout>(ViewIds.confirmItem).setOnClickListener(::onConfirmClick)
        findViewById<LinearLayout>(ViewIds.cancelItem).setOnClickListener(::onCancelClick)
    }

    private fun onOutsideClick(view: View) {
        hide()
    }

    private fun onConfirmClick(view: View) {
        hide()
        // The overlay is removed before the listener runs, so the listener sees it already gone.
        onStatusChangedListener.invoke(true)
    }

    private fun onCancelClick(view: View) {
        hide()
        onStatusChangedListener.invoke(false)
    }

    private fun hide() {
        // removeView throws IllegalArgumentException when the view is not attached, for instance
        // on a second click after removal. The exception is logged and nothing else happens.
        try {
            (context.getSystemService<WindowManager>()!!).removeView(this)
        } catch (e: IllegalArgumentException) {
            Logger.warn("Cannot hide status picker - its no longer visible", e)
        }
    }

    fun showAt(v: View) {
        val wm = context.getSystemService<WindowManager>()!!

        val location = Rect()
        v.getGlobalVisibleRect(location)

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels

        (findViewById<LinearLayout>(ViewIds.pickerContainer).layoutParams as LayoutParams).apply {
            addRule(ALIGN_PARENT_RIGHT, TRUE)
            // The panel overlaps the anchor by 17dp. With an anchor bottom of 300 px at density
            // 2.0 the top margin is 266.
            topMargin = location.bottom - dpToPxInt(17)
            // The margin is the gap between the anchor's right edge and the screen's right edge,
            // plus 8dp. With a screen of 1080, an anchor right of 1000 and density 2.0, that gives
            // 96.
            rightMargin = screenWidth - location.right + dpToPxInt(8)
        }
        findViewById<LinearLayout>(ViewIds.pickerContainer).requestLayout()

        // MATCH_PARENT in both directions lets the overlay catch taps anywhere on screen. The
        // translucent format lets the content behind show through, and windowAnimations set to 0
        // turns off window transitions.
        val params = WindowManager.LayoutParams().apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            format = PixelFormat.TRANSLUCENT
            windowAnimations = 0
        }

        wm.addView(this, params)
    }

    // region Listeners

    var onStatusChangedListener: (Boolean) -> Unit = {}

    // endregion
}
