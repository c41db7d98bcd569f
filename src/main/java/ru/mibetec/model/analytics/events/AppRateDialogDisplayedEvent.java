/*
 * Parameterless analytics event shared as one instance, since the private constructor blocks any
 * other copies.
 */
package ru.mibetec.model.analytics.events;

public final class AppRateDialogDisplayedEvent extends Event {

    public static final AppRateDialogDisplayedEvent instance = new AppRateDialogDisplayedEvent();

    private AppRateDialogDisplayedEvent() {
        super("app_rate_dialog_displayed");
    }
}
