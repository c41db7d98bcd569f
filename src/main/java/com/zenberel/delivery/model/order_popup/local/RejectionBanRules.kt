/*
 * Serializable pair of a rejection count and a ban length in hours.
 */
package com.zenberel.delivery.model.order_popup.local

import java.io.Serializable

import org.joda.time.Hours

data class RejectionBanRules(
    val rejectionsUntilBan: Int,
    val banDuration: Hours
) : Serializable
