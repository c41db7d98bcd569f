/*
 * Singleton analytics screen passing "profile" and "profile_settings" to Screen; the private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileSettingsScreen extends Screen {
    public static final ProfileSettingsScreen INSTANCE = new ProfileSettingsScreen();

    private ProfileSettingsScreen() {
        super("profile", "profile_settings");
    }

}
