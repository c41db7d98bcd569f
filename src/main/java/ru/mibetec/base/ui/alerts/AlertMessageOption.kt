package ru.mibetec.base.ui.alerts

/**
 * A button of an alert: its text, its look, and what a tap does (the alert closes after it).
 */
class AlertMessageOption @JvmOverloads constructor(
    val text: CharSequence,
    val style: Style,
    val onClick: () -> Unit = {}
) {
    enum class Style {
        PRIMARY,
        NEUTRAL,
        FLAT,
        DANGER
    }
}
