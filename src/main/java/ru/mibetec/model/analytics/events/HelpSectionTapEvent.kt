/*
 * Event record for a tapped help section, carrying the section title under "title".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class HelpSectionTapEvent(
    @AnalyticsParam("title")
    val title: String
) : Event("help_section_tap")
