/*
 * Adapts a no-argument callback to a View click listener, ignoring which view was clicked.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.View

/**
 * Invokes the callback on click.
 */
internal class ManualAssignOrderClickListener(
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback()
    }
}
