package com.zenberel.delivery.model.info_popup.local

/**
 * The kinds of one-time information pop-ups; the name is what is parceled and stored as shown.
 */
enum class InfoPopupType {
    PROMO_CODE
}
