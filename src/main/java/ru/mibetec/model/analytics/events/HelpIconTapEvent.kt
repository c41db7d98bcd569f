/*
 * Event record for a help icon tap, tagged with a HelpEvents.Source value under "source".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class HelpIconTapEvent(
    @AnalyticsParam("source")
    val source: HelpEvents.Source
) : Event("help_icon_tap")
