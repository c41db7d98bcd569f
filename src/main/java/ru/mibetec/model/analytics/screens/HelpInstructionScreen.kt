package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

/** Просмотр инструкции в разделе "Помощь" */
class HelpInstructionScreen(
    @AnalyticsParam("title") val title: String,
) : Screen("help", "help_instruction")
