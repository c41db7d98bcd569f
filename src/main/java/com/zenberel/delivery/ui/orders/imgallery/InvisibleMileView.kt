/*
 * Displays one zoomable InvisibleMileHint image loaded through Picasso, with a progress bar while
 * it loads and an error label if the load fails. Setting invisibleMile starts a load, or for null
 * hides all three child views. The loadFailed flag set by the load callback decides whether a tap
 * on the view retries, and taps on the photo are forwarded to onPhotoTapListener.
 */
package com.zenberel.delivery.ui.orders.imgallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.core2.ViewIds
import com.github.chrisbanes.photoview.PhotoView
import com.zenberel.utils.PicassoFactory
import com.squareup.picasso.Callback
import ru.mibetec.model.order.local.InvisibleMileHint
import vn.mibetec.R

class InvisibleMileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning a non-null hint starts a new load each time, even for the same hint. Null hides
     * the photo, progress bar and error text and clears loadFailed, so a later tap does not retry.
     */
    var invisibleMile: InvisibleMileHint? = null
        set(value) {
            field = value
            if (value == null) {
                loadFailed = false
                (findViewById(ViewIds.photoView) as PhotoView).visibility = View.INVISIBLE
                (findViewById(ViewIds.progressBar) as ProgressBar).visibility = View.INVISIBLE
                (findViewById(ViewIds.errorText) as TextView).visibility = View.INVISIBLE
            } else {
                (findViewById(ViewIds.photoView) as PhotoView).visibility = View.VISIBLE
                loadImage()
            }
        }

    /**
     * Called on each tap on the photo; by default it does nothing.
     */
    var onPhotoTapListener: () -> Unit = {}

    private var loadFailed: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.invisible_mile_view, this, true)

        // Tapping the view after a failed load retries it
        setOnClickListener {
            if (loadFailed) {
                loadImage()
            }
        }
        (findViewById(ViewIds.photoView) as PhotoView).setOnPhotoTapListener { _, _, _ -> onPhotoTapListener() }
    }

    /**
     * Dereferences invisibleMile with !!, which holds for both callers. The setter calls it only
     * for non-null values, and the retry click fires only while loadFailed is true, which setting
     * null clears.
     */
    private fun loadImage() {
        (findViewById(ViewIds.progressBar) as ProgressBar).visibility = View.VISIBLE
        (findViewById(ViewIds.errorText) as TextView).visibility = View.INVISIBLE

        // Cleared before the request so a tap while loading does not start a second load.
        loadFailed = false

        PicassoFactory.createPicasso(context)
                .load(invisibleMile!!.imageUrl)
                .into(findViewById(ViewIds.photoView) as PhotoView, object : Callback {
                    override fun onSuccess() {
                        (findViewById(ViewIds.progressBar) as ProgressBar).visibility = View.INVISIBLE
                    }

                    override fun onError() {
                        // Setting the flag arms the retry listener set in init. The progress bar
                        // is hidden in both the success and failure outcomes.
                        loadFailed = true
                        (findViewById(ViewIds.progressBar) as ProgressBar).visibility = View.INVISIBLE
                        (findViewById(ViewIds.errorText) as TextView).visibility = View.VISIBLE
                    }
                })
    }
}
