/*
 * Adapts a no-argument callback to View.OnClickListener, ignoring which view was clicked.
 */
package com.zenberel.delivery.ui.adapters.items.retry

import android.view.View

internal class RetryClickListener(val onRetryPressed: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onRetryPressed.invoke()
    }
}
