/*
 * Holds the fragment class, optional arguments and optional tag used to show a screen.
 */
package com.zenberel.delivery.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentParams(
    val fragmentClass: Class<out Fragment>,
    val args: Bundle? = null,
    val tag: String? = null,
)
