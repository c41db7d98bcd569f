package ru.mibetec.base.ui.adapter

/**
 * Base of the items that the app's list adapters show. An item names its view type by a resource
 * id: its layout id, unless it overrides the view type itself.
 */
abstract class AdapterItem {
    open val layoutId: Int get() = 0

    open val viewType: Int get() = layoutId

    open fun viewType(): Int = viewType
}
