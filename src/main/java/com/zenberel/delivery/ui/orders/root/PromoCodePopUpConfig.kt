package com.zenberel.delivery.ui.orders.root

import infopopup.InfoPopup

/**
 * Data class of pop-up element
 */
data class PromoCodePopUpConfig(
    val title: String,
    val msg: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val popup: InfoPopup
)
