/*
 * Creates a ViewBindingPropertyDelegate for a fragment from a binding inflate function, such as a
 * generated binding's inflate reference.
 */
package ru.mibetec.base.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) = ViewBindingPropertyDelegate(this, inflate)
