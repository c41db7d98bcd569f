/*
 * Event record for a tapped help instruction, carrying its title under the key "title".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class HelpInstructionTapEvent(
    @AnalyticsParam("title")
    val title: String
) : Event("help_instruction_tap")
