/*
 * Describes where an app install came from.
 */
package ru.mibetec.model.attribution.local

import org.joda.time.DateTime

data class Attribution(
    val attributionSource: AttributionSource,
    val mediaSource: String,
    val campaign: String?,
    val installTime: DateTime,
) {
    /**
     * Case-sensitive exact match on the media source.
     */
    val isOrganic: Boolean
        get() = mediaSource == "organic"

    /**
     * Gives the campaign only for referral-program installs, else null.
     */
    val referralCampaign: String?
        get() = if (mediaSource == "referral_program") {
            campaign
        } else {
            null
        }
}
