/*
 * Event record for an opened app link, carrying the link under the key "link".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class AppLinkOpenedEvent(
    @AnalyticsParam("link")
    val link: String
) : Event("app_link_opened")
