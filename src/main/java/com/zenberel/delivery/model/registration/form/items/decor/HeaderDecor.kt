package com.zenberel.delivery.model.registration.form.items.decor

import formfields.FormDecor

open class HeaderDecor(
    val size: Int,
    val hasDivider: Boolean = false,
    val displayStyle: HeaderDecorDisplayStyle = HeaderDecorDisplayStyle.WITH_MARGIN
) : FormDecor() {
    /**
     * WITH_MARGIN is used when no display style is passed.
     */
    enum class HeaderDecorDisplayStyle {
        WITH_MARGIN, WITHOUT_MARGIN
    }
}
