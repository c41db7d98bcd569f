/*
 * Stands in for a real analytics backend by writing each identify, event and screen call to the
 * verbose log under the tag "DryRunAnalytics". It keeps no state and sends nothing anywhere.
 */
package ru.mibetec.model.analytics.systems

import logging.Logger
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.screens.Screen
import user.attributes.SessionProperty

internal class DryRunAnalytics : AnalyticsSystem() {
    override fun identify(property: SessionProperty) {
        Logger.verbose(
            "DryRunAnalytics",
            "User property: " + property.getKey() + " = " + property.getValue()
        )
    }

    override fun trackEvent(event: Event) {
        Logger.verbose(
            "DryRunAnalytics",
            "Event: " + event.name + " params: " + event.parameters
        )
    }

    override fun trackScreen(screen: Screen) {
        Logger.verbose(
            "DryRunAnalytics",
            "Screen: " + screen.category + " " + screen.name + " parameters: " + screen.parameters
        )
    }

    companion object
}
