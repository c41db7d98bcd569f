/*
 * Abstract base that each concrete analytics backend extends to handle tracked events, tracked
 * screens and an identify call taking a session property.
 */
package ru.mibetec.model.analytics.systems;

import user.attributes.SessionProperty;

import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.screens.Screen;

public abstract class AnalyticsSystem {
    public abstract void trackEvent(Event event);

    public abstract void trackScreen(Screen screen);

    public abstract void identify(SessionProperty sessionProperty);
}
