package com.zenberel.utils

import android.view.View

/**
 * Shows the View. The animation is run on alpha property.
 * */
fun View.show() {
    // Returns early so repeated calls don't restart the fade from zero.
    if (visibility == View.VISIBLE) {
        // Take over a running fade-out from its current alpha; its end listener is dropped first, as alpha() cancels it.
        animate().setListener(null).setDuration(300).alpha(1f).start()
        return
    }
    visibility = View.VISIBLE
    alpha = 0f
    animate()
        .setDuration(300)
        .alpha(1f)
        .setListener(null)
        .start()
}

/**
 * Hide the View. The animation is run on alpha property.
 * */
fun View.fadeOut() {
    if (visibility == View.GONE) return
    alpha = 1f
    animate()
        .setDuration(300)
        .alpha(0f)
        .setListener(AnimatorEndListener {
            // GONE is set only after the fade, so the view stays laid out while it fades; also
            // runs on cancel.
            visibility = View.GONE
        })
        .start()
}
