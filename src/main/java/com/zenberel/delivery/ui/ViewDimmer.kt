package com.zenberel.delivery.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import vn.mibetec.R

/**
 * Marks the parts of a view that changed since the previous order version: dims the rest, darkens
 * changed texts and swaps icons, each undone by the same call with false or by restoring.
 */
object ViewDimmer {
    private const val DIMMED_ALPHA = 0.5f

    @JvmStatic
    fun applyDimming(view: View?, isDimmed: Boolean) {
        view?.alpha = if (isDimmed) DIMMED_ALPHA else 1f
    }

    /** Sets every text under the view to black, or back to the colour it had before. */
    @JvmStatic
    fun setTextBlackout(view: View, isBlackout: Boolean) {
        if (view is TextView) {
            val saved = view.getTag(R.id.text_blackout_color) as? Int
            if (isBlackout) {
                if (saved == null) view.setTag(R.id.text_blackout_color, view.currentTextColor)
                view.setTextColor(Color.BLACK)
            } else if (saved != null) {
                view.setTextColor(saved)
                view.setTag(R.id.text_blackout_color, null)
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) setTextBlackout(view.getChildAt(i), isBlackout)
        }
    }

    /** Shows the image, keeping the one shown before for restoreImageDrawable. */
    @JvmStatic
    fun setImageResourceWithBackup(imageView: ImageView, resId: Int) {
        if (imageView.getTag(R.id.image_backup_drawable) == null) {
            imageView.setTag(R.id.image_backup_drawable, imageView.drawable ?: NO_DRAWABLE)
        }
        imageView.setImageResource(resId)
    }

    @JvmStatic
    fun restoreImageDrawable(imageView: ImageView) {
        val backup = imageView.getTag(R.id.image_backup_drawable) ?: return
        imageView.setImageDrawable(backup as? Drawable)
        imageView.setTag(R.id.image_backup_drawable, null)
    }

    private val NO_DRAWABLE = Any()
}
