/*
 * A header decoration item for the form, carrying a size, an optional divider flag and a margin
 * style.
 */
package com.zenberel.delivery.model.registration.form.items.decor

import decor.DecorItem

open class HeaderDecor(
    val size: Int,
    val hasDivider: Boolean = false,
    val displayStyle: HeaderDecorDisplayStyle = HeaderDecorDisplayStyle.WITH_MARGIN
) : DecorItem() {
    enum class HeaderDecorDisplayStyle {
        WITH_MARGIN, WITHOUT_MARGIN
    }
}
