package ru.mibetec.base.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the kit's frame layouts, with the constructors that layouts and code use.
 */
open class BaseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
