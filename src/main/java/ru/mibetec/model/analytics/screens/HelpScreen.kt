package ru.mibetec.model.analytics.screens

/** Views of the "Help" section's screens */
class HelpScreen private constructor(name: String) : Screen("help", name) {
    companion object {
        @JvmField
        val MENU = HelpScreen("help_menu")
    }
}
