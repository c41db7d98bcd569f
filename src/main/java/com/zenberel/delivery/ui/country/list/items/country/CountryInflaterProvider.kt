/*
 * Gives the delegate a LayoutInflater taken from the parent view's context, so inflated rows use
 * that context's theme.
 */
package com.zenberel.delivery.ui.country.list.items.country

import android.view.LayoutInflater
import android.view.ViewGroup

internal object CountryInflaterProvider : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.context)
}
