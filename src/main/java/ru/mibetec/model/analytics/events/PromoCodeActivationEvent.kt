/*
 * Sent on promo code activation, with the code itself as a parameter.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PromoCodeActivationEvent(
    @field:AnalyticsParam("promo_code")
    val promoCode: String
): Event("promo_code_activation")
