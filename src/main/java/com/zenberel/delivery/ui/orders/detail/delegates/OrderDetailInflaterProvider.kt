/*
 * Gives the detail delegate an inflater from the parent's context, so inflated rows share its
 * theme.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object OrderDetailInflaterProvider : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
