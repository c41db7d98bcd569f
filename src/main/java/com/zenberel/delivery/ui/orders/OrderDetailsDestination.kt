/*
 * Navigation screen that opens the order details activity for one order.
 */
package com.zenberel.delivery.ui.orders

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

class OrderDetailsDestination(private val id: String) : ActivityScreen {
    override fun createIntent(context: Context): Intent {
        // Each call builds a fresh intent, passing null as the last argument.
        return OrderDetailsActivity.createMapIntent(context, id, null)
    }
}
